package db.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import db.entities.TransactionEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import transaction.base.TransactionType;

/**
 * Maps TransactionEntity rows of the `transactions` table through Room. Insert, delete and update
 * suspend and each runs in its own transaction. Reads are exposed as a Flow that re-queries on
 * table changes.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TransactionDao_Impl implements TransactionDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TransactionEntity> __insertionAdapterOfTransactionEntity;

  private final EntityDeletionOrUpdateAdapter<TransactionEntity> __deletionAdapterOfTransactionEntity;

  private final EntityDeletionOrUpdateAdapter<TransactionEntity> __updateAdapterOfTransactionEntity;

  // All three adapters are built once and reuse their compiled statements for every call.
  public TransactionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTransactionEntity = new EntityInsertionAdapter<TransactionEntity>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the 1-based positions used in bind below, and both must
        // change together. OR ABORT makes a conflict, such as a duplicate id, throw. The enclosing
        // transaction then rolls back.
        return "INSERT OR ABORT INTO `transactions` (`id`,`transactionType`,`stan`,`pan`,`amount`,`date`,`time`,`counter`,`responseCode`,`referenceNumber`,`failureMessage`,`isSuccess`,`adviceDone`,`isReversed`,`isPrinted`,`isComplete`,`billNumber`,`paymentNumber`,`isoRC`,`adviceRC`,`reverseRC`,`startTransactionTime`,`endTransactionTime`,`startAdviceTime`,`endAdviceTime`,`startReverseTime`,`endReverseTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TransactionEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getTransactionType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, __TransactionType_enumToString(value.getTransactionType()));
        }
        if (value.getStan() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getStan());
        }
        if (value.getPan() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPan());
        }
        if (value.getAmount() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAmount());
        }
        if (value.getDate() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDate());
        }
        if (value.getTime() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTime());
        }
        // counter is a primitive, so it is always bound and never stored as NULL.
        stmt.bindLong(8, value.getCounter());
        if (value.getResponseCode() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getResponseCode());
        }
        if (value.getReferenceNumber() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getReferenceNumber());
        }
        if (value.getFailureMessage() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getFailureMessage());
        }
        final int _tmp;
        // Booleans are stored as 0 or 1 integers. The read side below treats any non-zero value as
        // true.
        _tmp = value.isSuccess() ? 1 : 0;
        stmt.bindLong(12, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getAdviceDone() ? 1 : 0;
        stmt.bindLong(13, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isReversed() ? 1 : 0;
        stmt.bindLong(14, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isPrinted() ? 1 : 0;
        stmt.bindLong(15, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isComplete() ? 1 : 0;
        stmt.bindLong(16, _tmp_4);
        if (value.getBillNumber() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getBillNumber());
        }
        if (value.getPaymentNumber() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getPaymentNumber());
        }
        if (value.getIsoRC() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getIsoRC());
        }
        if (value.getAdviceRC() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getAdviceRC());
        }
        if (value.getReverseRC() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getReverseRC());
        }
        if (value.getStartTransactionTime() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getStartTransactionTime());
        }
        if (value.getEndTransactionTime() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getEndTransactionTime());
        }
        if (value.getStartAdviceTime() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getStartAdviceTime());
        }
        if (value.getEndAdviceTime() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getEndAdviceTime());
        }
        if (value.getStartReverseTime() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getStartReverseTime());
        }
        if (value.getEndReverseTime() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getEndReverseTime());
        }
      }
    };
    this.__deletionAdapterOfTransactionEntity = new EntityDeletionOrUpdateAdapter<TransactionEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `transactions` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TransactionEntity value) {
        // With a null id the delete matches no row, because `id = NULL` is never true in SQL. It
        // still completes without an error.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfTransactionEntity = new EntityDeletionOrUpdateAdapter<TransactionEntity>(__db) {
      @Override
      public String createQuery() {
        // Every column is rewritten, so the whole entity must be loaded first. Any field left at
        // its default overwrites the stored value. OR ABORT makes a constraint conflict throw
        // instead of replacing or skipping the row.
        return "UPDATE OR ABORT `transactions` SET `id` = ?,`transactionType` = ?,`stan` = ?,`pan` = ?,`amount` = ?,`date` = ?,`time` = ?,`counter` = ?,`responseCode` = ?,`referenceNumber` = ?,`failureMessage` = ?,`isSuccess` = ?,`adviceDone` = ?,`isReversed` = ?,`isPrinted` = ?,`isComplete` = ?,`billNumber` = ?,`paymentNumber` = ?,`isoRC` = ?,`adviceRC` = ?,`reverseRC` = ?,`startTransactionTime` = ?,`endTransactionTime` = ?,`startAdviceTime` = ?,`endAdviceTime` = ?,`startReverseTime` = ?,`endReverseTime` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TransactionEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getTransactionType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, __TransactionType_enumToString(value.getTransactionType()));
        }
        if (value.getStan() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getStan());
        }
        if (value.getPan() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPan());
        }
        if (value.getAmount() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAmount());
        }
        if (value.getDate() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDate());
        }
        if (value.getTime() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTime());
        }
        stmt.bindLong(8, value.getCounter());
        if (value.getResponseCode() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getResponseCode());
        }
        if (value.getReferenceNumber() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getReferenceNumber());
        }
        if (value.getFailureMessage() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getFailureMessage());
        }
        final int _tmp;
        _tmp = value.isSuccess() ? 1 : 0;
        stmt.bindLong(12, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getAdviceDone() ? 1 : 0;
        stmt.bindLong(13, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isReversed() ? 1 : 0;
        stmt.bindLong(14, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isPrinted() ? 1 : 0;
        stmt.bindLong(15, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isComplete() ? 1 : 0;
        stmt.bindLong(16, _tmp_4);
        if (value.getBillNumber() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getBillNumber());
        }
        if (value.getPaymentNumber() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getPaymentNumber());
        }
        if (value.getIsoRC() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getIsoRC());
        }
        if (value.getAdviceRC() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getAdviceRC());
        }
        if (value.getReverseRC() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getReverseRC());
        }
        if (value.getStartTransactionTime() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getStartTransactionTime());
        }
        if (value.getEndTransactionTime() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getEndTransactionTime());
        }
        if (value.getStartAdviceTime() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getStartAdviceTime());
        }
        if (value.getEndAdviceTime() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getEndAdviceTime());
        }
        if (value.getStartReverseTime() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getStartReverseTime());
        }
        if (value.getEndReverseTime() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getEndReverseTime());
        }
        // The id is bound a second time for the WHERE clause, and the binding count must stay in
        // step with the placeholders: 27 SET values plus this one make 28. With a null id the
        // clause becomes `id = NULL`, which SQL never treats as true, so the update changes no row
        // and raises no error.
        if (value.getId() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindLong(28, value.getId());
        }
      }
    };
  }

  @Override
  public Object insert(final TransactionEntity transaction,
      Continuation<? super Unit> continuation) {
    // The true flag tells Room the block runs in a transaction. The explicit begin/end below makes
    // that transaction cover the single insert.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfTransactionEntity.insert(transaction);
          // If the insert throws, this line is skipped. endTransaction in finally then rolls the
          // transaction back, so no partial row is left.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(final TransactionEntity transaction,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // A row that does not exist is not an error. The count of affected rows is returned by
          // handle but ignored here.
          __deletionAdapterOfTransactionEntity.handle(transaction);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final TransactionEntity transaction,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // An update that matches no row completes silently. The affected-row count is ignored,
          // so callers cannot tell a missing row from a changed one.
          __updateAdapterOfTransactionEntity.handle(transaction);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Flow<List<TransactionEntity>> getGetAllTransactions() {
    // The newest counter comes first. Rows with equal counters come back in no fixed order.
    final String _sql = "SELECT * FROM transactions ORDER BY counter DESC";
    // The zero is the number of bind arguments, which matches the query having no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The query re-runs and emits a fresh list whenever the `transactions` table is invalidated by
    // a write through this database. A table name missing from this array would make the flow
    // stale. The false flag runs each read outside a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"transactions"}, new Callable<List<TransactionEntity>>() {
      @Override
      public List<TransactionEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indices are resolved once by name before the loop. A column missing from the
          // result throws here, before any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTransactionType = CursorUtil.getColumnIndexOrThrow(_cursor, "transactionType");
          final int _cursorIndexOfStan = CursorUtil.getColumnIndexOrThrow(_cursor, "stan");
          final int _cursorIndexOfPan = CursorUtil.getColumnIndexOrThrow(_cursor, "pan");
          final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfCounter = CursorUtil.getColumnIndexOrThrow(_cursor, "counter");
          final int _cursorIndexOfResponseCode = CursorUtil.getColumnIndexOrThrow(_cursor, "responseCode");
          final int _cursorIndexOfReferenceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "referenceNumber");
          final int _cursorIndexOfFailureMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "failureMessage");
          final int _cursorIndexOfIsSuccess = CursorUtil.getColumnIndexOrThrow(_cursor, "isSuccess");
          final int _cursorIndexOfAdviceDone = CursorUtil.getColumnIndexOrThrow(_cursor, "adviceDone");
          final int _cursorIndexOfIsReversed = CursorUtil.getColumnIndexOrThrow(_cursor, "isReversed");
          final int _cursorIndexOfIsPrinted = CursorUtil.getColumnIndexOrThrow(_cursor, "isPrinted");
          final int _cursorIndexOfIsComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "isComplete");
          final int _cursorIndexOfBillNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "billNumber");
          final int _cursorIndexOfPaymentNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentNumber");
          final int _cursorIndexOfIsoRC = CursorUtil.getColumnIndexOrThrow(_cursor, "isoRC");
          final int _cursorIndexOfAdviceRC = CursorUtil.getColumnIndexOrThrow(_cursor, "adviceRC");
          final int _cursorIndexOfReverseRC = CursorUtil.getColumnIndexOrThrow(_cursor, "reverseRC");
          final int _cursorIndexOfStartTransactionTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTransactionTime");
          final int _cursorIndexOfEndTransactionTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTransactionTime");
          final int _cursorIndexOfStartAdviceTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startAdviceTime");
          final int _cursorIndexOfEndAdviceTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endAdviceTime");
          final int _cursorIndexOfStartReverseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startReverseTime");
          final int _cursorIndexOfEndReverseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endReverseTime");
          // The capacity is presized from the row count. An empty table yields an empty list,
          // never null.
          final List<TransactionEntity> _result = new ArrayList<TransactionEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TransactionEntity _item;
            final Long _tmpId;
            // The id is read as a nullable Long so that a NULL id stays null instead of becoming
            // 0.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final TransactionType _tmpTransactionType;
            _tmpTransactionType = __TransactionType_stringToEnum(_cursor.getString(_cursorIndexOfTransactionType));
            final String _tmpStan;
            if (_cursor.isNull(_cursorIndexOfStan)) {
              _tmpStan = null;
            } else {
              _tmpStan = _cursor.getString(_cursorIndexOfStan);
            }
            final String _tmpPan;
            if (_cursor.isNull(_cursorIndexOfPan)) {
              _tmpPan = null;
            } else {
              _tmpPan = _cursor.getString(_cursorIndexOfPan);
            }
            final String _tmpAmount;
            if (_cursor.isNull(_cursorIndexOfAmount)) {
              _tmpAmount = null;
            } else {
              _tmpAmount = _cursor.getString(_cursorIndexOfAmount);
            }
            final String _tmpDate;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmpDate = null;
            } else {
              _tmpDate = _cursor.getString(_cursorIndexOfDate);
            }
            final String _tmpTime;
            if (_cursor.isNull(_cursorIndexOfTime)) {
              _tmpTime = null;
            } else {
              _tmpTime = _cursor.getString(_cursorIndexOfTime);
            }
            final long _tmpCounter;
            // counter is read without a null check. A NULL in the column would come back as 0.
            _tmpCounter = _cursor.getLong(_cursorIndexOfCounter);
            // Only these eight columns go through the constructor. All later columns are applied
            // with setters, so they must stay settable on the entity.
            _item = new TransactionEntity(_tmpId,_tmpTransactionType,_tmpStan,_tmpPan,_tmpAmount,_tmpDate,_tmpTime,_tmpCounter);
            final String _tmpResponseCode;
            if (_cursor.isNull(_cursorIndexOfResponseCode)) {
              _tmpResponseCode = null;
            } else {
              _tmpResponseCode = _cursor.getString(_cursorIndexOfResponseCode);
            }
            _item.setResponseCode(_tmpResponseCode);
            final String _tmpReferenceNumber;
            if (_cursor.isNull(_cursorIndexOfReferenceNumber)) {
              _tmpReferenceNumber = null;
            } else {
              _tmpReferenceNumber = _cursor.getString(_cursorIndexOfReferenceNumber);
            }
            _item.setReferenceNumber(_tmpReferenceNumber);
            final String _tmpFailureMessage;
            if (_cursor.isNull(_cursorIndexOfFailureMessage)) {
              _tmpFailureMessage = null;
            } else {
              _tmpFailureMessage = _cursor.getString(_cursorIndexOfFailureMessage);
            }
            _item.setFailureMessage(_tmpFailureMessage);
            final boolean _tmpIsSuccess;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsSuccess);
            // Any non-zero stored value reads as true. For example, 1 and 2 both give true, and
            // only 0 gives false.
            _tmpIsSuccess = _tmp != 0;
            _item.setSuccess(_tmpIsSuccess);
            final boolean _tmpAdviceDone;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfAdviceDone);
            _tmpAdviceDone = _tmp_1 != 0;
            _item.setAdviceDone(_tmpAdviceDone);
            final boolean _tmpIsReversed;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsReversed);
            _tmpIsReversed = _tmp_2 != 0;
            _item.setReversed(_tmpIsReversed);
            final boolean _tmpIsPrinted;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsPrinted);
            _tmpIsPrinted = _tmp_3 != 0;
            _item.setPrinted(_tmpIsPrinted);
            final boolean _tmpIsComplete;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsComplete);
            _tmpIsComplete = _tmp_4 != 0;
            _item.setComplete(_tmpIsComplete);
            final String _tmpBillNumber;
            if (_cursor.isNull(_cursorIndexOfBillNumber)) {
              _tmpBillNumber = null;
            } else {
              _tmpBillNumber = _cursor.getString(_cursorIndexOfBillNumber);
            }
            _item.setBillNumber(_tmpBillNumber);
            final String _tmpPaymentNumber;
            if (_cursor.isNull(_cursorIndexOfPaymentNumber)) {
              _tmpPaymentNumber = null;
            } else {
              _tmpPaymentNumber = _cursor.getString(_cursorIndexOfPaymentNumber);
            }
            _item.setPaymentNumber(_tmpPaymentNumber);
            final String _tmpIsoRC;
            if (_cursor.isNull(_cursorIndexOfIsoRC)) {
              _tmpIsoRC = null;
            } else {
              _tmpIsoRC = _cursor.getString(_cursorIndexOfIsoRC);
            }
            _item.setIsoRC(_tmpIsoRC);
            final String _tmpAdviceRC;
            if (_cursor.isNull(_cursorIndexOfAdviceRC)) {
              _tmpAdviceRC = null;
            } else {
              _tmpAdviceRC = _cursor.getString(_cursorIndexOfAdviceRC);
            }
            _item.setAdviceRC(_tmpAdviceRC);
            final String _tmpReverseRC;
            if (_cursor.isNull(_cursorIndexOfReverseRC)) {
              _tmpReverseRC = null;
            } else {
              _tmpReverseRC = _cursor.getString(_cursorIndexOfReverseRC);
            }
            _item.setReverseRC(_tmpReverseRC);
            final String _tmpStartTransactionTime;
            if (_cursor.isNull(_cursorIndexOfStartTransactionTime)) {
              _tmpStartTransactionTime = null;
            } else {
              _tmpStartTransactionTime = _cursor.getString(_cursorIndexOfStartTransactionTime);
            }
            _item.setStartTransactionTime(_tmpStartTransactionTime);
            final String _tmpEndTransactionTime;
            if (_cursor.isNull(_cursorIndexOfEndTransactionTime)) {
              _tmpEndTransactionTime = null;
            } else {
              _tmpEndTransactionTime = _cursor.getString(_cursorIndexOfEndTransactionTime);
            }
            _item.setEndTransactionTime(_tmpEndTransactionTime);
            final String _tmpStartAdviceTime;
            if (_cursor.isNull(_cursorIndexOfStartAdviceTime)) {
              _tmpStartAdviceTime = null;
            } else {
              _tmpStartAdviceTime = _cursor.getString(_cursorIndexOfStartAdviceTime);
            }
            _item.setStartAdviceTime(_tmpStartAdviceTime);
            final String _tmpEndAdviceTime;
            if (_cursor.isNull(_cursorIndexOfEndAdviceTime)) {
              _tmpEndAdviceTime = null;
            } else {
              _tmpEndAdviceTime = _cursor.getString(_cursorIndexOfEndAdviceTime);
            }
            _item.setEndAdviceTime(_tmpEndAdviceTime);
            final String _tmpStartReverseTime;
            if (_cursor.isNull(_cursorIndexOfStartReverseTime)) {
              _tmpStartReverseTime = null;
            } else {
              _tmpStartReverseTime = _cursor.getString(_cursorIndexOfStartReverseTime);
            }
            _item.setStartReverseTime(_tmpStartReverseTime);
            final String _tmpEndReverseTime;
            if (_cursor.isNull(_cursorIndexOfEndReverseTime)) {
              _tmpEndReverseTime = null;
            } else {
              _tmpEndReverseTime = _cursor.getString(_cursorIndexOfEndReverseTime);
            }
            _item.setEndReverseTime(_tmpEndReverseTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed in finally, so a failing column read does not leak it.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query object is shared by every re-run of the flow, so it is not released after each
        // run. It goes back to the pool only when this callable is finalized.
        _statement.release();
      }
    });
  }
}
