package db.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import db.entities.TransactionEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

import transaction.base.TransactionType;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TransactionDao_Impl implements TransactionDao {
  private final RoomDatabase __db;

  @Override
  public Flow<List<TransactionEntity>> getTransactionListOnDay(String date) {
    final String _sql = "SELECT * FROM transactions WHERE date == ?";
    // One bind argument, matching the single "?" in the SQL; the statement comes from Room's
    // shared pool and must be released exactly once.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null date is bound as SQL NULL, and "date == NULL" matches no row in SQLite, so the Flow
    // then emits an empty list rather than the rows whose date is null.
    if (date == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, date);
    }
    // The Flow runs the query once on collection and again whenever Room reports the
    // "transactions" table as changed; this table list must name every table the SQL reads, or
    // updates to a missing one will not trigger a new emission.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"transactions"}, new Callable<List<TransactionEntity>>() {
      @Override
      public List<TransactionEntity> call() throws Exception {
        // The cursor is opened outside a transaction and without a cancellation signal, so a long
        // read cannot be stopped early by the collector.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The query is SELECT *, so every name below must be a real column of the table; a
          // renamed or dropped column makes getColumnIndexOrThrow throw IllegalArgumentException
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
          // The list is sized from the row count up front; a day with no rows yields an empty
          // list, never null.
          final List<TransactionEntity> _result = new ArrayList<TransactionEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TransactionEntity _item;
            final Long _tmpId;
            // Id is nullable, so a row without an id still maps, with a null id on the entity.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final TransactionType _tmpTransactionType;
            // The type column is read without a null check and passed straight to the converter; a
            // stored text that is not one of the listed constant names throws
            // IllegalArgumentException, which fails this emission and the Flow with it.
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
            // Counter is read as a primitive long with no null check, so this mapping expects the
            // column never to be NULL.
            _tmpCounter = _cursor.getLong(_cursorIndexOfCounter);
            // The constructor takes only id, type, stan, pan, amount, date, time and counter;
            // every later column is applied through a setter after construction. A field moved
            // into or out of the constructor has to move between these two groups here.
            _item = new TransactionEntity(_tmpId,_tmpTransactionType,_tmpStan,_tmpPan,_tmpAmount,_tmpDate,_tmpTime,_tmpCounter);
            final String _tmpResponseCode;
            if (_cursor.isNull(_cursorIndexOfResponseCode)) {
              _tmpResponseCode = null;
            } else {
              _tmpResponseCode = _cursor.getString(_cursorIndexOfResponseCode);
            }
            // Response code, reference number and failure message are all nullable and stay null
            // on the entity when the column is NULL.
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
            // Booleans are stored as integers and any non-zero value reads as true, e.g. 1 or 2
            // give true and only 0 gives false; there is no null check on these flag columns.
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
            // Bill and payment numbers are nullable text, left null for rows that do not carry
            // them.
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
            // The three result codes are read independently; a null in one says nothing about the
            // others.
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
            // The six time columns are kept as text and are not parsed here, so any format written
            // to them comes back unchanged.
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
          // Closing in finally releases the cursor even when a column lookup or the type
          // conversion throws partway through the rows.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<TransactionEntity>> getAllTransactions() {
    // Rows come back in ascending counter order; rows with equal counters have no defined order
    // among themselves.
    final String _sql = "SELECT * FROM transactions ORDER BY counter";
    // No bind arguments, since this SQL has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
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
          // This row mapping repeats the one in getTransactionListOnDay column for column; a
          // change to the entity or table must be made in both, or the two Flows will build
          // different entities from the same row.
          while (_cursor.moveToNext()) {
            final TransactionEntity _item;
            final Long _tmpId;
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
            final boolean _tmpIsSuccess;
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
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // As above, the statement stays acquired for as long as the Flow may re-run the query, and
      // is returned to the pool only on finalization.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // The enum column is mapped by the private methods below, so no external type converters are
  // needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  private String __TransactionType_enumToString(TransactionType _value) {
    if (_value == null) {
      return null;
    } else {
      switch (_value) {
        case PURCHASE: return "PURCHASE";
        case BALANCE: return "BALANCE";
        case TOP_UP_CHARGE: return "TOP_UP_CHARGE";
        case PIN_CHARGE: return "PIN_CHARGE";
        case BILL: return "BILL";
        default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
      }
    }
  }

  // Maps stored text back to TransactionType by exact, case-sensitive name; null gives null, and
  // any other text throws. Renaming or removing an enum constant therefore makes existing rows
  // unreadable unless their stored text is updated too.
  private TransactionType __TransactionType_stringToEnum(String _value) {
    if (_value == null) {
      return null;
    } else {
      switch (_value) {
        case "PURCHASE": return TransactionType.PURCHASE;
        case "BALANCE": return TransactionType.BALANCE;
        case "TOP_UP_CHARGE": return TransactionType.TOP_UP_CHARGE;
        case "PIN_CHARGE": return TransactionType.PIN_CHARGE;
        case "BILL": return TransactionType.BILL;
        default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
      }
    }
  }
}
