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

// Flow-returning queries that read transaction rows from the database and map each row
// into a TransactionEntity.
public final class TransactionDao_Impl implements TransactionDao {
  private final RoomDatabase __db;

  @Override
  public Flow<List<TransactionEntity>> getGetAllFailureTransaction() {
    // Only rows with isSuccess = 0 are returned, highest counter first. SQLite gives no fixed
    // order to rows that share the same counter value.
    final String _sql = "SELECT * FROM transactions  WHERE  isSuccess = 0 ORDER BY counter DESC";
    // The statement has zero bind arguments and is acquired once per flow, not once per run.
    // call() can run many times, so the statement must stay alive across those runs and is not
    // released inside call().
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table list decides when the flow reruns the query: every write to "transactions"
    // re-invokes call() and emits a fresh list. A query that also reads another table would need
    // that table listed here, or writes to it would not trigger an update. The false argument
    // means the query does not run inside a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"transactions"}, new Callable<List<TransactionEntity>>() {
      @Override
      public List<TransactionEntity> call() throws Exception {
        // A new cursor is opened on every run, and the finally block below always closes it.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name once per run, so the column order of SELECT *
          // does not matter. Each lookup throws if the column is absent, so renaming a column in
          // the table without renaming it here fails the whole query.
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
          // The column is named "adviceDone", not "isAdviceDone". Only the variable carries the
          // "Is" prefix.
          final int _cursorIndexOfIsAdviceDone = CursorUtil.getColumnIndexOrThrow(_cursor, "adviceDone");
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
          // The list is sized to the cursor's row count. An empty result gives an empty list,
          // never null.
          final List<TransactionEntity> _result = new ArrayList<TransactionEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            // id is read into a boxed Long so a NULL stays null. A plain getLong would turn NULL
            // into 0.
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final TransactionType _tmpTransactionType;
            final String _tmp;
            // The type is stored as text and turned into the enum here. Unlike the other text
            // columns, it is read without a null check.
            _tmp = _cursor.getString(_cursorIndexOfTransactionType);
            _tmpTransactionType = __TransactionType_stringToEnum(_tmp);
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
            // counter is a primitive long, so a NULL counter would read as 0 and sort as the
            // oldest row.
            final long _tmpCounter;
            _tmpCounter = _cursor.getLong(_cursorIndexOfCounter);
            // The constructor takes only id, type, stan, pan, amount, date, time and counter.
            // Every other column is applied through a setter after construction, so the entity
            // must keep those setters.
            final TransactionEntity _item = new TransactionEntity(_tmpId,_tmpTransactionType,_tmpStan,_tmpPan,_tmpAmount,_tmpDate,_tmpTime,_tmpCounter);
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
            // Boolean flags are stored as integers. Any nonzero value reads as true, and 0 or NULL
            // reads as false. For example, a stored 2 becomes true.
            final boolean _tmpIsSuccess;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsSuccess);
            _tmpIsSuccess = _tmp_1 != 0;
            _item.setSuccess(_tmpIsSuccess);
            final boolean _tmpIsAdviceDone;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsAdviceDone);
            _tmpIsAdviceDone = _tmp_2 != 0;
            _item.setAdviceDone(_tmpIsAdviceDone);
            final boolean _tmpIsReversed;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsReversed);
            _tmpIsReversed = _tmp_3 != 0;
            _item.setReversed(_tmpIsReversed);
            final boolean _tmpIsPrinted;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsPrinted);
            _tmpIsPrinted = _tmp_4 != 0;
            _item.setPrinted(_tmpIsPrinted);
            final boolean _tmpIsComplete;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsComplete);
            _tmpIsComplete = _tmp_5 != 0;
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
          // The list reflects a single snapshot of the table. Later writes show up only in the
          // next emission.
          return _result;
        } finally {
          // The cursor is closed even when a column lookup or a conversion throws partway through.
          _cursor.close();
        }
      }

      // The statement is released back to the pool only when this Callable is garbage-collected.
      // It cannot be released earlier because every invalidation of the flow runs call() again
      // with the same statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow<TransactionEntity> getGetLastTransaction() {
    // Exactly one row is selected: the one with the highest counter. If several rows share that
    // counter, SQLite may return any one of them.
    final String _sql = "SELECT * FROM transactions  ORDER BY counter DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // This query reruns on every write to "transactions", the same as the list query above, so the
    // last transaction is re-emitted after each insert or update.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"transactions"}, new Callable<TransactionEntity>() {
      @Override
      public TransactionEntity call() throws Exception {
        // A cursor is opened per run and closed in the finally block below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The indexes are resolved by name, and each lookup throws if the column is missing. The
          // same column set as the list query is expected.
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
          final int _cursorIndexOfIsAdviceDone = CursorUtil.getColumnIndexOrThrow(_cursor, "adviceDone");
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
          // Exactly one assignment reaches the result on each branch below. That is why the
          // variable can be final even though it is set in two places.
          final TransactionEntity _result;
          // When the table is empty, moveToFirst returns false and the flow emits null. Collectors
          // of this flow must accept a null value.
          if (_cursor.moveToFirst()) {
            // A NULL id stays null instead of becoming 0.
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final TransactionType _tmpTransactionType;
            final String _tmp;
            // The text value is converted to the enum without a null check first.
            _tmp = _cursor.getString(_cursorIndexOfTransactionType);
            _tmpTransactionType = __TransactionType_stringToEnum(_tmp);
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
            // A NULL counter reads as 0 here.
            final long _tmpCounter;
            _tmpCounter = _cursor.getLong(_cursorIndexOfCounter);
            // Only the eight constructor fields are set at this point. The remaining columns are
            // filled in by the setters that follow.
            _result = new TransactionEntity(_tmpId,_tmpTransactionType,_tmpStan,_tmpPan,_tmpAmount,_tmpDate,_tmpTime,_tmpCounter);
            final String _tmpResponseCode;
            if (_cursor.isNull(_cursorIndexOfResponseCode)) {
              _tmpResponseCode = null;
            } else {
              _tmpResponseCode = _cursor.getString(_cursorIndexOfResponseCode);
            }
            _result.setResponseCode(_tmpResponseCode);
            final String _tmpReferenceNumber;
            if (_cursor.isNull(_cursorIndexOfReferenceNumber)) {
              _tmpReferenceNumber = null;
            } else {
              _tmpReferenceNumber = _cursor.getString(_cursorIndexOfReferenceNumber);
            }
            _result.setReferenceNumber(_tmpReferenceNumber);
            final String _tmpFailureMessage;
            if (_cursor.isNull(_cursorIndexOfFailureMessage)) {
              _tmpFailureMessage = null;
            } else {
              _tmpFailureMessage = _cursor.getString(_cursorIndexOfFailureMessage);
            }
            _result.setFailureMessage(_tmpFailureMessage);
            // The flags use the same integer-to-boolean rule as the list query: nonzero means
            // true, 0 or NULL means false.
            final boolean _tmpIsSuccess;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsSuccess);
            _tmpIsSuccess = _tmp_1 != 0;
            _result.setSuccess(_tmpIsSuccess);
            final boolean _tmpIsAdviceDone;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsAdviceDone);
            _tmpIsAdviceDone = _tmp_2 != 0;
            _result.setAdviceDone(_tmpIsAdviceDone);
            final boolean _tmpIsReversed;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsReversed);
            _tmpIsReversed = _tmp_3 != 0;
            _result.setReversed(_tmpIsReversed);
            final boolean _tmpIsPrinted;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsPrinted);
            _tmpIsPrinted = _tmp_4 != 0;
            _result.setPrinted(_tmpIsPrinted);
            final boolean _tmpIsComplete;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsComplete);
            _tmpIsComplete = _tmp_5 != 0;
            _result.setComplete(_tmpIsComplete);
            final String _tmpBillNumber;
            if (_cursor.isNull(_cursorIndexOfBillNumber)) {
              _tmpBillNumber = null;
            } else {
              _tmpBillNumber = _cursor.getString(_cursorIndexOfBillNumber);
            }
            _result.setBillNumber(_tmpBillNumber);
            final String _tmpPaymentNumber;
            if (_cursor.isNull(_cursorIndexOfPaymentNumber)) {
              _tmpPaymentNumber = null;
            } else {
              _tmpPaymentNumber = _cursor.getString(_cursorIndexOfPaymentNumber);
            }
            _result.setPaymentNumber(_tmpPaymentNumber);
            final String _tmpIsoRC;
            if (_cursor.isNull(_cursorIndexOfIsoRC)) {
              _tmpIsoRC = null;
            } else {
              _tmpIsoRC = _cursor.getString(_cursorIndexOfIsoRC);
            }
            _result.setIsoRC(_tmpIsoRC);
            final String _tmpAdviceRC;
            if (_cursor.isNull(_cursorIndexOfAdviceRC)) {
              _tmpAdviceRC = null;
            } else {
              _tmpAdviceRC = _cursor.getString(_cursorIndexOfAdviceRC);
            }
            _result.setAdviceRC(_tmpAdviceRC);
            final String _tmpReverseRC;
            if (_cursor.isNull(_cursorIndexOfReverseRC)) {
              _tmpReverseRC = null;
            } else {
              _tmpReverseRC = _cursor.getString(_cursorIndexOfReverseRC);
            }
            _result.setReverseRC(_tmpReverseRC);
            final String _tmpStartTransactionTime;
            if (_cursor.isNull(_cursorIndexOfStartTransactionTime)) {
              _tmpStartTransactionTime = null;
            } else {
              _tmpStartTransactionTime = _cursor.getString(_cursorIndexOfStartTransactionTime);
            }
            _result.setStartTransactionTime(_tmpStartTransactionTime);
            final String _tmpEndTransactionTime;
            if (_cursor.isNull(_cursorIndexOfEndTransactionTime)) {
              _tmpEndTransactionTime = null;
            } else {
              _tmpEndTransactionTime = _cursor.getString(_cursorIndexOfEndTransactionTime);
            }
            _result.setEndTransactionTime(_tmpEndTransactionTime);
            final String _tmpStartAdviceTime;
            if (_cursor.isNull(_cursorIndexOfStartAdviceTime)) {
              _tmpStartAdviceTime = null;
            } else {
              _tmpStartAdviceTime = _cursor.getString(_cursorIndexOfStartAdviceTime);
            }
            _result.setStartAdviceTime(_tmpStartAdviceTime);
            final String _tmpEndAdviceTime;
            if (_cursor.isNull(_cursorIndexOfEndAdviceTime)) {
              _tmpEndAdviceTime = null;
            } else {
              _tmpEndAdviceTime = _cursor.getString(_cursorIndexOfEndAdviceTime);
            }
            _result.setEndAdviceTime(_tmpEndAdviceTime);
            final String _tmpStartReverseTime;
            if (_cursor.isNull(_cursorIndexOfStartReverseTime)) {
              _tmpStartReverseTime = null;
            } else {
              _tmpStartReverseTime = _cursor.getString(_cursorIndexOfStartReverseTime);
            }
            _result.setStartReverseTime(_tmpStartReverseTime);
            final String _tmpEndReverseTime;
            if (_cursor.isNull(_cursorIndexOfEndReverseTime)) {
              _tmpEndReverseTime = null;
            } else {
              _tmpEndReverseTime = _cursor.getString(_cursorIndexOfEndReverseTime);
            }
            _result.setEndReverseTime(_tmpEndReverseTime);
          } else {
            // An empty table yields null rather than an empty entity.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement is kept until this Callable is collected, because later invalidations rerun
      // call() with it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
