/*
 * Records the outcome on a passed, possibly null, transaction, saves it, then waits 100 ms and
 * resets the last transaction even when the argument is null.
 */
package manager

import com.cylanex.t1sdk.util.utility.logPos
import db.entities.TransactionEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

suspend fun T1Manager.updateTransactionOnDBEntityTask(scope: CoroutineScope, transaction: TransactionEntity?,
    responseCode: String, failureMessage: String) {
    transaction?.referenceNumber = when (transaction) {
        null -> null
        else -> transaction.referenceNumber
    }

    logPos(scope, "transaction update date=${transaction?.date}")

    // adviceSuccess is checked first, so when both flags are set the transaction is marked advised
    // and successful, never reversed.
    when {

        T1Manager.adviceSuccess  -> {
            transaction?.adviceDone = true
            transaction?.isSuccess = true

        }

        T1Manager.reverseSuccess -> {
            transaction?.isSuccess = false
            transaction?.isReversed = true

        }
        else                     -> {
            transaction?.responseCode = responseCode
            transaction?.failureMessage = failureMessage
        }
    }
    transaction?.let {
        T1Manager.updateTransaction(transaction)
    }
    delay(100)
    T1Manager.initLastTransaction()
}
