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
 * TransactionDao backed by Room. Both queries return Flows that emit a fully mapped list on first
 * collection and again after each change to the transactions table.
 */
@SuppressWarnings("unchecked")
public final class TransactionDao_Impl implements TransactionDao {
  /**
   * The database every query runs against; its invalidation tracking drives the flows.
   */
  private final RoomDatabase __db;

  /**
   * Emits every stored transaction in no particular order.
   */
  @Override
  public Flow<List<TransactionEntity>> getGetAllTransactionsWithoutOrder() {
    // There is no ORDER BY, so SQLite may return rows in any order. Callers must not rely on
    // insertion order.
    final String _sql = "SELECT * FROM transactions";
    // Zero bind arguments, since the SQL has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The flow watches only the "transactions" table. Any write to it reruns call() and emits a
    // fresh list, while writes to other tables emit nothing. The false flag means the read is not
    // wrapped in a database transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"transactions"}, new Callable<List<TransactionEntity>>() {
      @Override
      public List<TransactionEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indices are looked up once per run, not once per row. Each lookup throws if its
          // column is missing from the result, so renaming or dropping any of these columns fails
          // every emission instead of yielding nulls.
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
          // The list is presized to the row count. An empty table yields an empty list, never
          // null.
          final List<TransactionEntity> _result = new ArrayList<TransactionEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TransactionEntity _item;
            final Long _tmpId;
            // id is read into a nullable Long, so a NULL id stays null instead of becoming 0.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final TransactionType _tmpTransactionType;
            // transactionType has no NULL check. The raw string goes straight to the converter, so
            // the converter alone decides what a null or unknown name does to this row.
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
            // counter is read as a primitive long with no NULL check, unlike the nullable columns
            // around it.
            final long _tmpCounter;
            _tmpCounter = _cursor.getLong(_cursorIndexOfCounter);
            // Only the first eight columns go through the constructor. Every later column is
            // applied by a setter on the constructed item, so these reads must come after the item
            // exists.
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
            // Booleans are stored as integers and any nonzero value maps to true: 0 gives false,
            // while 1 or 2 both give true.
            final boolean _tmpIsSuccess;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsSuccess);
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
          _cursor.close();
        }
      }

      // Releases the pooled statement only when this callable is garbage-collected. The flow
      // reruns call() with the same statement each time the transactions table changes, so
      // releasing it after one run would leave later reruns using a statement already returned to
      // the pool.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Emits only successful transactions, largest counter first. The row mapping below is identical
   * to the unordered query, so a column added to one must be added to both.
   */
  @Override
  public Flow<List<TransactionEntity>> getGetAllSuccessTransaction() {
    // Only rows whose isSuccess is stored as exactly 1 are returned, yet the mapping below reads
    // any nonzero value as true. A row stored with 2 would read as successful elsewhere but be
    // left out here. Rows are sorted by counter descending, so counters 3, 7, 5 come back as 7, 5,
    // 3.
    final String _sql = "SELECT * FROM transactions  WHERE  isSuccess = 1 ORDER BY counter DESC";
    // Zero bind arguments, since the SQL has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[]{"transactions"}, new Callable<List<TransactionEntity>>() {
      @Override
      public List<TransactionEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Same column checks as the unordered query: a missing column throws on every emission.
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
          while (_cursor.moveToNext()) {
            final TransactionEntity _item;
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final TransactionType _tmpTransactionType;
            // Same unchecked conversion as the unordered query; a null or unknown type name is
            // handled only by the converter.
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
            // Same as above: counter is read with no NULL check.
            final long _tmpCounter;
            _tmpCounter = _cursor.getLong(_cursorIndexOfCounter);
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
            // Any nonzero stored value maps to true here, even though the WHERE clause only
            // matched rows equal to 1.
            final boolean _tmpIsSuccess;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsSuccess);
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
          _cursor.close();
        }
      }

      // Same deferred release as in the unordered query, for the same reason: every rerun of
      // call() reuses this statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

}
