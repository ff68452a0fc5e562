package db.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import db.entities.TransactionEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

import transaction.base.TransactionType;

/**
 * Room-backed implementation of TransactionDao. Both queries return a Flow that re-runs its query
 * whenever Room reports a write to the "transactions" table. Each run maps every row to a
 * TransactionEntity.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TransactionDao_Impl implements TransactionDao {
  // Database that both queries run against. Its invalidation tracker decides when each Flow emits
  // again.
  private final RoomDatabase __db;

  // Emits a list holding the successful row with the highest counter, or an empty list when no row
  // has isSuccess = 1.
  @Override
  public Flow<List<TransactionEntity>> getGetLastSuccessTransaction() {
    // LIMIT 1 keeps the list at zero or one element. If two rows share the top counter, SQL does
    // not define which one is returned.
    final String _sql = "SELECT * FROM transactions WHERE  isSuccess = 1 ORDER BY counter DESC LIMIT 1";
    // Zero bind arguments, because the query has no placeholders. The statement is reused on every
    // re-run of the Flow, so it stays acquired until finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Only writes to "transactions" trigger a new emission. A query touching other tables would
    // need them added to this array. false means the read is not wrapped in a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"transactions"}, new Callable<List<TransactionEntity>>() {
      @Override
      public List<TransactionEntity> call() throws Exception {
        // false asks Room not to copy the cursor into memory first. null means the read cannot be
        // cancelled midway.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        // The finally block closes the cursor even if a column lookup or a value conversion below
        // throws.
        try {
          // Indices are looked up by column name once per run, so the table's column order does
          // not matter. A missing column, for example a schema without "adviceRC", throws here
          // before any row is read.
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
          // Presized from the row count, which is 0 or 1 under LIMIT 1.
          final List<TransactionEntity> _result = new ArrayList<TransactionEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TransactionEntity _item;
            final Long _tmpId;
            // id maps to a nullable Long, so a NULL id reaches the entity as null rather than 0.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final TransactionType _tmpTransactionType;
            // Unlike the other text columns, this read has no isNull check. Whatever getString
            // returns goes straight to the enum converter.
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
            // counter maps to a primitive long with no isNull check. On Android's SQLite cursor a
            // NULL counter reads as 0.
            _tmpCounter = _cursor.getLong(_cursorIndexOfCounter);
            // Only these eight columns go through the constructor. All later columns are applied
            // with setters after the entity exists.
            _item = new TransactionEntity(_tmpId,_tmpTransactionType,_tmpStan,_tmpPan,_tmpAmount,_tmpDate,_tmpTime,_tmpCounter);
            // Nullable text columns keep SQL NULL as Java null. An empty string stays an empty
            // string.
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
            // Flags are stored as integers, and any nonzero value counts as true. For example, 1 →
            // true, 2 → true, 0 → false. A NULL flag reads as 0 and so becomes false.
            _tmpIsSuccess = _cursor.getInt(_cursorIndexOfIsSuccess) != 0;
            _item.setSuccess(_tmpIsSuccess);
            final boolean _tmpAdviceDone;
            _tmpAdviceDone = _cursor.getInt(_cursorIndexOfAdviceDone) != 0;
            _item.setAdviceDone(_tmpAdviceDone);
            final boolean _tmpIsReversed;
            _tmpIsReversed = _cursor.getInt(_cursorIndexOfIsReversed) != 0;
            _item.setReversed(_tmpIsReversed);
            final boolean _tmpIsPrinted;
            _tmpIsPrinted = _cursor.getInt(_cursorIndexOfIsPrinted) != 0;
            _item.setPrinted(_tmpIsPrinted);
            final boolean _tmpIsComplete;
            _tmpIsComplete = _cursor.getInt(_cursorIndexOfIsComplete) != 0;
            _item.setComplete(_tmpIsComplete);
            // Bill and payment numbers are kept as strings, so leading zeros survive the round
            // trip.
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
            // The three response codes (isoRC, adviceRC, reverseRC) are copied as raw text.
            // Nothing here checks their format.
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
            // The six start/end times are passed through as stored strings, without parsing. An
            // unparseable value does not fail here.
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
            // Rows are added in cursor order, which follows ORDER BY counter DESC.
            _result.add(_item);
          }
          // Returns an empty list, not null, when nothing matches. Collectors should check for
          // emptiness.
          return _result;
        } finally {
          // Closing here frees only the cursor. The statement must outlive this run because the
          // Flow calls call() again on each invalidation.
          _cursor.close();
        }
      }

      // The statement goes back to Room's pool only when this callable is garbage-collected.
      // Releasing it in the finally block above would break later re-runs of the same Flow.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Emits a list holding the failed row with the highest counter, or an empty list when no row has
  // isSuccess = 0.
  @Override
  public Flow<List<TransactionEntity>> getGetLastFailureTransaction() {
    // Rows whose isSuccess is NULL match neither this query nor the success query, because NULL
    // compares equal to neither 0 nor 1.
    final String _sql = "SELECT * FROM transactions WHERE  isSuccess = 0 ORDER BY counter DESC LIMIT 1";
    // Same reuse rule as the success query: no bind arguments, and the statement stays acquired
    // for the lifetime of the Flow.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Shares the "transactions" invalidation source with the success query. One write can make
    // both flows emit.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"transactions"}, new Callable<List<TransactionEntity>>() {
      @Override
      public List<TransactionEntity> call() throws Exception {
        // Read without copying the cursor and without a cancellation signal, as in the success
        // query.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        // The cursor is closed on every path, including when a column lookup throws.
        try {
          // Name-based lookup: a column missing from the schema throws before any row is mapped.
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
          final List<TransactionEntity> _result = new ArrayList<TransactionEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            // Row mapping matches the success query field for field. A change to the entity's
            // columns must be made in both places.
            final TransactionEntity _item;
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final TransactionType _tmpTransactionType;
            // No isNull check before the enum conversion, unlike the nullable text columns.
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
            // A NULL counter would read as 0 here, the same as in the success query.
            _tmpCounter = _cursor.getLong(_cursorIndexOfCounter);
            // Constructor fields first, setters for the remaining columns afterwards.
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
            // Nonzero means true. For a row returned by this query, isSuccess is 0, so the flag
            // always maps to false here.
            _tmpIsSuccess = _cursor.getInt(_cursorIndexOfIsSuccess) != 0;
            _item.setSuccess(_tmpIsSuccess);
            final boolean _tmpAdviceDone;
            _tmpAdviceDone = _cursor.getInt(_cursorIndexOfAdviceDone) != 0;
            _item.setAdviceDone(_tmpAdviceDone);
            final boolean _tmpIsReversed;
            _tmpIsReversed = _cursor.getInt(_cursorIndexOfIsReversed) != 0;
            _item.setReversed(_tmpIsReversed);
            final boolean _tmpIsPrinted;
            _tmpIsPrinted = _cursor.getInt(_cursorIndexOfIsPrinted) != 0;
            _item.setPrinted(_tmpIsPrinted);
            final boolean _tmpIsComplete;
            _tmpIsComplete = _cursor.getInt(_cursorIndexOfIsComplete) != 0;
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
          // Empty list, never null, when no failed transaction exists.
          return _result;
        } finally {
          // Only the cursor is closed here. The statement stays valid for the next re-run.
          _cursor.close();
        }
      }

      // Returns the statement to Room's pool once this callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

}
