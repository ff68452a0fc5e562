/*
 * Backs TransactionDataBase with one SQLite table, transactions, opened through a RoomOpenHelper.
 * Its delegate creates, drops, opens and validates that table for schema version 7.
 * createOpenHelper plugs the delegate into the configured SupportSQLiteOpenHelper factory,
 * createInvalidationTracker tells Room which table to watch, and getTransactionDao hands out one
 * lazily built TransactionDao_Impl. The column list in createAllTables and the one in
 * onValidateSchema describe the same table, so they must change together with the version and the
 * identity hash.
 */
package db.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import db.dao.TransactionDao;
import db.dao.TransactionDao_Impl;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The class room-compiler 2.6.1 generates for TransactionDataBase (Room.databaseBuilder loads it by
 * name): the `transactions` table of TransactionEntity with its index on id, schema version 7.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TransactionDataBase_Impl extends TransactionDataBase {
  // volatile so that the double-checked creation in getTransactionDao publishes a fully built DAO
  // to other threads.
  private volatile TransactionDao _transactionDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // 7 is the schema version; RoomOpenHelper compares it with the database file's version to
    // decide whether to create or migrate.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(7) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Nullable TEXT columns default to the text '0', and the flag columns are INTEGER 0/1 with
        // a default of 0. NOT NULL columns without a default must be given on every insert.
        db.execSQL("CREATE TABLE IF NOT EXISTS `transactions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `transactionType` TEXT NOT NULL, `stan` TEXT, `pan` TEXT, `amount` TEXT, `date` TEXT, `time` TEXT, `counter` INTEGER NOT NULL, `responseCode` TEXT DEFAULT '0', `referenceNumber` TEXT DEFAULT '0', `failureMessage` TEXT DEFAULT '0', `billNumber` TEXT DEFAULT '0', `paymentNumber` TEXT DEFAULT '0', `isoRC` TEXT NOT NULL, `adviceRC` TEXT NOT NULL, `reverseRC` TEXT NOT NULL, `startTransactionTime` TEXT NOT NULL, `endTransactionTime` TEXT NOT NULL, `startAdviceTime` TEXT NOT NULL, `endAdviceTime` TEXT NOT NULL, `startReverseTime` TEXT NOT NULL, `endReverseTime` TEXT NOT NULL, `isPrinted` INTEGER NOT NULL DEFAULT 0, `isSuccess` INTEGER NOT NULL DEFAULT 0, `isComplete` INTEGER NOT NULL DEFAULT 0, `isReversed` INTEGER NOT NULL DEFAULT 0, `adviceDone` INTEGER NOT NULL DEFAULT 0)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_transactions_id` ON `transactions` (`id`)");
        // Row 42 of room_master_table holds the identity hash. On open, it is compared with the
        // hash passed to RoomOpenHelper below, and a mismatch stops the database from opening.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '37e55ea3956647b2a34a93d88272a974')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Used on a destructive rebuild: the table is dropped, the registered callbacks hear of
        // it, and createAllTables then lays the schema down again.
        db.execSQL("DROP TABLE IF EXISTS `transactions`");
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        // Runs only when the file is first created, after createAllTables.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase and the invalidation tracker are set before the user callbacks run, so an
        // onOpen callback can already query and be observed.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // The expected shape of the table. Each Column gives the name, SQL type, not-null flag,
        // primary-key position (0 when the column is not part of the key) and the default as SQL
        // text.
        final HashMap<String, TableInfo.Column> _columnsTransactions = new HashMap<String, TableInfo.Column>(27);
        // id is the only key column, at position 1, and is not flagged not-null because the CREATE
        // statement doesn't say NOT NULL.
        _columnsTransactions.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactions.put("transactionType", new TableInfo.Column("transactionType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactions.put("stan", new TableInfo.Column("stan", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactions.put("pan", new TableInfo.Column("pan", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactions.put("amount", new TableInfo.Column("amount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactions.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactions.put("time", new TableInfo.Column("time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactions.put("counter", new TableInfo.Column("counter", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Defaults are compared as written in SQL, so the quoted '0' here must match DEFAULT '0'
        // above, just as the unquoted 0 matches for the flag columns.
        _columnsTransactions.put("responseCode", new TableInfo.Column("responseCode", "TEXT", false, 0, "'0'", TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactions.put("referenceNumber", new TableInfo.Column("referenceNumber", "TEXT", false, 0, "'0'", TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactions.put("failureMessage", new TableInfo.Column("failureMessage", "TEXT", false, 0, "'0'", TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactions.put("billNumber", new TableInfo.Column("billNumber", "TEXT", false, 0, "'0'", TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactions.put("paymentNumber", new TableInfo.Column("paymentNumber", "TEXT", false, 0, "'0'", TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactions.put("isoRC", new TableInfo.Column("isoRC", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactions.put("adviceRC", new TableInfo.Column("adviceRC", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactions.put("reverseRC", new TableInfo.Column("reverseRC", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactions.put("startTransactionTime", new TableInfo.Column("startTransactionTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactions.put("endTransactionTime", new TableInfo.Column("endTransactionTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactions.put("startAdviceTime", new TableInfo.Column("startAdviceTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactions.put("endAdviceTime", new TableInfo.Column("endAdviceTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactions.put("startReverseTime", new TableInfo.Column("startReverseTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactions.put("endReverseTime", new TableInfo.Column("endReverseTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactions.put("isPrinted", new TableInfo.Column("isPrinted", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactions.put("isSuccess", new TableInfo.Column("isSuccess", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactions.put("isComplete", new TableInfo.Column("isComplete", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactions.put("isReversed", new TableInfo.Column("isReversed", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactions.put("adviceDone", new TableInfo.Column("adviceDone", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTransactions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTransactions = new HashSet<TableInfo.Index>(1);
        _indicesTransactions.add(new TableInfo.Index("index_transactions_id", false, Arrays.asList("id"), Arrays.asList("ASC")));
        final TableInfo _infoTransactions = new TableInfo("transactions", _columnsTransactions, _foreignKeysTransactions, _indicesTransactions);
        // TableInfo.read inspects the live table, and equals compares columns, foreign keys and
        // indices. A column added by hand, or a default changed in only one of the two places,
        // therefore fails validation.
        final TableInfo _existingTransactions = TableInfo.read(db, "transactions");
        if (!_infoTransactions.equals(_existingTransactions)) {
          // The message names the entity and prints both shapes; RoomOpenHelper turns a false
          // result into an IllegalStateException that stops the open.
          return new RoomOpenHelper.ValidationResult(false, "transactions(db.entities.TransactionEntity).\n"
                  + " Expected:\n" + _infoTransactions + "\n"
                  + " Found:\n" + _existingTransactions);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "37e55ea3956647b2a34a93d88272a974", "37e55ea3956647b2a34a93d88272a974");
    // config.name is the file name; Room uses a null name for an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only the transactions table is tracked, so observed queries are invalidated when it changes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "transactions");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the configuration allows main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // The DELETE runs inside a transaction, so the table is emptied in one step.
      _db.execSQL("DELETE FROM `transactions`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM can't run inside a transaction, so it is skipped when the caller still holds one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The type converters TransactionDao_Impl needs, keyed by the DAO class, so Room can check
    // that they were supplied to the builder.
    _typeConvertersMap.put(TransactionDao.class, TransactionDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty: this database declares no auto-migration specs, and getAutoMigrations below returns
    // no migrations.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public TransactionDao getTransactionDao() {
    // Double-checked: the fast path reads the volatile field without a lock, and the synchronized
    // block creates the DAO at most once, so every caller shares one instance.
    if (_transactionDao != null) {
      return _transactionDao;
    } else {
      synchronized(this) {
        if(_transactionDao == null) {
          _transactionDao = new TransactionDao_Impl(this);
        }
        return _transactionDao;
      }
    }
  }
}
