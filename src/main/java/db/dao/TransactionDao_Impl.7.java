package db.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import db.entities.TransactionEntity;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

import transaction.base.TransactionType;

/**
 * Room access object for the "transactions" table. Every query here selects all columns and
 * rebuilds a whole TransactionEntity from the first row of the cursor. Adding, renaming or
 * dropping a column means changing all three row-mapping blocks, which must stay identical.
 */
public final class TransactionDao_Impl implements TransactionDao {

    /**
     * The database every query runs against. Both Flow queries watch this database for changes to
     * the "transactions" table.
     */
    private final RoomDatabase __db;

    /**
     * Emits the row with the highest counter whose stan contains the given text, and emits again
     * each time the "transactions" table changes. A null argument, or no match, emits null.
     */
    @Override
    public Flow<TransactionEntity> searchWithStan(final String reverseNumber) {
        // The argument is wrapped as '%' || ? || '%', so it matches anywhere inside stan. For
        // "1234" the pattern is "%1234%", which matches "001234" and "123456". Any '%' or '_' in
        // the argument also acts as a wildcard. SQLite's LIKE ignores ASCII letter case. If the
        // argument is null, the concatenation is NULL, so LIKE matches no row and the result is
        // null. ORDER BY counter DESC LIMIT 1 keeps only the newest row by counter.
        final String _sql = "SELECT * FROM transactions WHERE stan Like'%'|| ? || '%' ORDER BY counter DESC LIMIT 1";
        // Takes a pooled statement with one argument slot. The Flow keeps it for as long as it
        // lives, so it is released in finalize rather than after one read.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // Argument slots are numbered from 1, not 0.
        int _argIndex = 1;
        // A null argument is bound as SQL NULL instead of being turned into text. This gives the
        // no-match case described above rather than a search for the word "null".
        if (reverseNumber == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, reverseNumber);
        }
        // Re-runs the Callable on a background query each time Room reports that "transactions"
        // changed. Each run builds a new entity. If the table is not listed here, the Flow never
        // emits again after its first value.
        return CoroutinesRoom.createFlow(__db, false, new String[]{"transactions"}, new Callable<TransactionEntity>() {
            @Override
            public TransactionEntity call() throws Exception {
                // Runs the bound statement. The cursor must be closed on every path, including
                // when a column lookup below throws.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // All column positions are resolved once, before any row is read.
                    // getColumnIndexOrThrow fails at once if the table no longer has a column by
                    // this name, instead of reading the wrong column.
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
                    final TransactionEntity _result;
                    // Only the first row is read. With LIMIT 1 there is at most one. If there are
                    // no rows, the result is null.
                    if(_cursor.moveToFirst()) {
                        // id is checked for NULL before reading. getLong would give a number for a
                        // NULL cell, and the Long field would then lose the difference between a
                        // row with no id and id 0.
                        final Long _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                        }
                        final TransactionType _tmpTransactionType;
                        // transactionType is read as text and turned into the enum by
                        // __TransactionType_stringToEnum. The enum name stored in the column must
                        // match a constant of TransactionType.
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
                        // counter is a primitive long in the entity, so it is read without a NULL
                        // check. It is also the sort key for the newest-row queries.
                        final long _tmpCounter;
                        _tmpCounter = _cursor.getLong(_cursorIndexOfCounter);
                        // The entity is built from its first eight columns before the setters
                        // below run. The remaining fields can only be filled once the object
                        // exists, so this line must stay ahead of them.
                        _result = new TransactionEntity(_tmpId,_tmpTransactionType,_tmpStan,_tmpPan,_tmpAmount,_tmpDate,_tmpTime,_tmpCounter);
                        // Nullable text columns follow one pattern: test isNull, then read. A NULL
                        // cell stays null in the entity.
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
                        // Flags are stored as integers. Any non-zero value reads as true, so 1 and
                        // 2 both give true and only 0 gives false.
                        final boolean _tmpIsSuccess;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsSuccess);
                        _tmpIsSuccess = _tmp != 0;
                        _result.setSuccess(_tmpIsSuccess);
                        final boolean _tmpAdviceDone;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfAdviceDone);
                        _tmpAdviceDone = _tmp_1 != 0;
                        _result.setAdviceDone(_tmpAdviceDone);
                        final boolean _tmpIsReversed;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfIsReversed);
                        _tmpIsReversed = _tmp_2 != 0;
                        _result.setReversed(_tmpIsReversed);
                        final boolean _tmpIsPrinted;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfIsPrinted);
                        _tmpIsPrinted = _tmp_3 != 0;
                        _result.setPrinted(_tmpIsPrinted);
                        final boolean _tmpIsComplete;
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(_cursorIndexOfIsComplete);
                        _tmpIsComplete = _tmp_4 != 0;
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
                        // No matching row: the Flow emits null and the caller has to handle it.
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Closed after every run. The statement stays bound, because the Flow runs it
                    // again on the next table change.
                    _cursor.close();
                }
            }

            // Releases the pooled statement only when the Callable is garbage-collected. Releasing
            // it after each call would break the next re-run of the Flow.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Emits a row whose referenceNumber contains the given text, and emits again on every change
     * to "transactions". A null argument, or no match, emits null.
     */
    @Override
    public Flow<TransactionEntity> searchWithReferenceNumberLimited(final String reverseNumber) {
        // This query has no ORDER BY or LIMIT. If several rows match, only the first one the
        // cursor yields is mapped, and SQLite does not promise which one that is. The same
        // substring, wildcard and NULL rules apply as in searchWithStan.
        final String _sql = "SELECT * FROM transactions WHERE referenceNumber Like'%'|| ? || '%'";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The NULL binding matches no row, so the Flow emits null.
        if (reverseNumber == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, reverseNumber);
        }
        return CoroutinesRoom.createFlow(__db, false, new String[]{"transactions"}, new Callable<TransactionEntity>() {
            @Override
            public TransactionEntity call() throws Exception {
                // Same row mapping as searchWithStan. Any change to the columns must be made in
                // both places.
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
                    final TransactionEntity _result;
                    // Only the first row the cursor yields is mapped; any further matches are
                    // ignored.
                    if(_cursor.moveToFirst()) {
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
                        final boolean _tmpIsSuccess;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsSuccess);
                        _tmpIsSuccess = _tmp != 0;
                        _result.setSuccess(_tmpIsSuccess);
                        final boolean _tmpAdviceDone;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfAdviceDone);
                        _tmpAdviceDone = _tmp_1 != 0;
                        _result.setAdviceDone(_tmpAdviceDone);
                        final boolean _tmpIsReversed;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfIsReversed);
                        _tmpIsReversed = _tmp_2 != 0;
                        _result.setReversed(_tmpIsReversed);
                        final boolean _tmpIsPrinted;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfIsPrinted);
                        _tmpIsPrinted = _tmp_3 != 0;
                        _result.setPrinted(_tmpIsPrinted);
                        final boolean _tmpIsComplete;
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(_cursorIndexOfIsComplete);
                        _tmpIsComplete = _tmp_4 != 0;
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
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // Same lifetime rule as in searchWithStan: the statement is reused on every re-run of
            // the Flow, so it is released only at finalize.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Blocking, one-time version of the reference-number search. It returns the row with the
     * highest counter whose referenceNumber contains the text, or null. It runs on the calling
     * thread, so callers must not be on a thread that may not block.
     */
    @Override
    public TransactionEntity searchWithReferenceNumberLimitedWithOutFlow(final String reverseNumber) {
        // Unlike searchWithReferenceNumberLimited, this query orders by counter and keeps one row,
        // so the newest match is chosen on purpose. The same substring, wildcard, case and NULL
        // rules apply.
        final String _sql = "SELECT * FROM transactions WHERE referenceNumber Like'%'|| ? || '%' ORDER BY counter DESC LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (reverseNumber == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, reverseNumber);
        }
        // This query blocks the thread. Room rejects the call here if it is made inside a
        // transaction opened from a coroutine.
        __db.assertNotSuspendingTransaction();
        // One-time read. Nothing re-runs this statement, so it can be released as soon as the
        // cursor is closed.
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
            final TransactionEntity _result;
            // No row gives null, and a null argument also ends here.
            if(_cursor.moveToFirst()) {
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
                // Constructor first, setters after, as in the Flow versions. The mapping is the
                // same column for column.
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
                final boolean _tmpIsSuccess;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsSuccess);
                _tmpIsSuccess = _tmp != 0;
                _result.setSuccess(_tmpIsSuccess);
                final boolean _tmpAdviceDone;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfAdviceDone);
                _tmpAdviceDone = _tmp_1 != 0;
                _result.setAdviceDone(_tmpAdviceDone);
                final boolean _tmpIsReversed;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsReversed);
                _tmpIsReversed = _tmp_2 != 0;
                _result.setReversed(_tmpIsReversed);
                final boolean _tmpIsPrinted;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsPrinted);
                _tmpIsPrinted = _tmp_3 != 0;
                _result.setPrinted(_tmpIsPrinted);
                final boolean _tmpIsComplete;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfIsComplete);
                _tmpIsComplete = _tmp_4 != 0;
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
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed before the statement is released, on both the normal and the
            // exception path.
            _cursor.close();
            // The statement goes back to the pool here because nothing reads it again. This is
            // unlike the Flow queries, which keep theirs until finalize.
            _statement.release();
        }
    }
}
