/*
 * Records the outcome on the last transaction, saves it, then waits 100 ms and resets the last
 * transaction.
 */
package manager

import com.cylanex.t1sdk.util.utility.logPos
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

suspend fun T1Manager.updateTransactionOnDBTask(scope: CoroutineScope,
    responseCode: String, failureMessage: String) {
    val dbTr = lastTransaction
    // Assigns the reference number back to itself, so a null transaction skips it.
    dbTr?.referenceNumber = when (dbTr) {
        null -> null
        else -> dbTr.referenceNumber
    }

    logPos(scope, "transaction update date=${dbTr?.date}")

    // Advice success is checked before reverse success; only when neither flag is set are the
    // response code and failure message stored.
    when {

        T1Manager.adviceSuccess  -> {
            dbTr?.adviceDone = true
            dbTr?.isSuccess = true

        }

        T1Manager.reverseSuccess -> {
            dbTr?.isSuccess = false
            dbTr?.isReversed = true

        }
        else                     -> {
            dbTr?.responseCode = responseCode
            dbTr?.failureMessage = failureMessage
        }
    }
    dbTr?.let {
        T1Manager.updateTransaction(dbTr)
    }
    delay(100)
    T1Manager.initLastTransaction()
}
