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
 * Maps rows of the transactions table to TransactionEntity objects. Each search returns a Flow
 * that emits the full matching list again after every change to the table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TransactionDao_Impl implements TransactionDao {
  private final RoomDatabase __db;

  // Emits every transaction whose pan contains the given text, ordered by counter with the highest
  // first. The list is empty when nothing matches.
  @Override
  public Flow<List<TransactionEntity>> searchWithCardNumber(String number) {
    // The argument is wrapped in % on both sides, so it matches anywhere in pan. For example,
    // "1234" matches a pan of "5022291012345678". An empty string gives the pattern '%%', which
    // matches every row whose pan is not NULL. Rows with a NULL pan are never returned. Newest
    // entries come first because results are sorted by counter, highest first.
    final String _sql = "SELECT * FROM transactions WHERE pan Like'%'|| ? || '%' ORDER BY counter DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // When the argument is null the pattern becomes '%' || NULL || '%', which is NULL in SQL. No
    // row matches, so the flow emits an empty list rather than every transaction.
    if (number == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, number);
    }
    // Passing "transactions" makes the flow re-run the query and emit a fresh list each time that
    // table changes. Queries on other tables do not trigger it.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"transactions"}, new Callable<List<TransactionEntity>>() {
      @Override
      public List<TransactionEntity> call() throws Exception {
        // The final false means the cursor is not copied into memory first. The null means no
        // cancellation signal is passed, so a running query is not interrupted.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        // Column indices are looked up by name rather than position, so the order of columns in
        // the table does not matter. If any listed column is missing, getColumnIndexOrThrow throws
        // before any row is read.
        try {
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
          // The list is sized to the row count up front. When nothing matches, an empty list is
          // returned.
          final List<TransactionEntity> _result = new ArrayList<TransactionEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TransactionEntity _item;
            final Long _tmpId;
            // The id is read into a nullable Long, so a row with a NULL id yields an entity whose
            // id is null rather than 0.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final TransactionType _tmpTransactionType;
            // Unlike the other text columns, transactionType skips the isNull check. The raw
            // string, possibly null, goes straight to the converter.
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
            // counter is read into a primitive long with no isNull check, so this column is
            // expected never to hold NULL.
            _tmpCounter = _cursor.getLong(_cursorIndexOfCounter);
            // The constructor takes only the first eight columns. Every later column is applied
            // through a setter, so the entity must exist before those setters run.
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
            // Flags are stored as integers, and any nonzero value reads as true. For example, 0
            // gives false, while 1 or 2 give true. The same rule applies to adviceDone,
            // isReversed, isPrinted and isComplete below.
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
            // The start and end times for the transaction, advice and reversal are kept as text
            // exactly as stored. Nothing here parses them or checks their order.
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
          // Closing in finally releases the cursor even if a column lookup or the converter throws
          // partway through the rows.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query and its bound argument are shared by every run of the flow, so the statement
        // goes back to the pool only when this callable is finalized, not after each query.
        _statement.release();
      }
    });
  }

  // Emits every transaction whose amount contains the given text, ordered by counter with the
  // highest first. The row mapping is the same as in searchWithCardNumber.
  @Override
  public Flow<List<TransactionEntity>> searchWithAmount(String amount) {
    // Amount is compared as text, so "50" matches "150" and "5000" as well as "50". A null
    // argument matches no row, and an empty string matches every row whose amount is not NULL.
    final String _sql = "SELECT * FROM transactions WHERE amount Like'%'|| ? || '%' ORDER BY counter DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (amount == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, amount);
    }
    // The flow re-runs and emits whenever the transactions table changes. Because the statement is
    // reused on each run, it is released only in finalize below.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"transactions"}, new Callable<List<TransactionEntity>>() {
      @Override
      public List<TransactionEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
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
            // transactionType is passed to the converter without a NULL check, unlike the other
            // text columns.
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
            // counter is read without a NULL check, so it is expected always to be present.
            _tmpCounter = _cursor.getLong(_cursorIndexOfCounter);
            // Only the first eight columns go through the constructor. The rest are set
            // afterwards, in the same order as in searchWithCardNumber.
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
            // Any nonzero integer reads as true for this flag and the four that follow.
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
          // The cursor is closed on every path, including when mapping a row throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
