/*
 * Stamps a given, possibly null, transaction with reversal start time, or end time and response
 * code plus a web-service send, then saves it; null input does nothing.
 */
package manager

import db.entities.TransactionEntity
import transaction.utility.getISOCurrentTime

fun T1Manager.updateReverseTimeEntityTask(isStarted: Boolean, transaction:TransactionEntity?, responseCode: String) {
    when (isStarted) {
        true  -> transaction?.startReverseTime = getISOCurrentTime()
        else  -> {
            transaction?.endReverseTime = getISOCurrentTime()
            transaction?.reverseRC = responseCode
            transaction?.let {
                sendDataToWebService(transaction)
            }
        }
    }
    transaction?.let {
        updateTransaction(transaction)
    }
}
