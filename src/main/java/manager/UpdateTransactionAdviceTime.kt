/*
 * Stamps advice times and the response code like updateAdviceTimeTask, but on a passed
 * transaction, with no delay and no reset of T1Manager's last transaction. A null transaction
 * changes nothing.
 */
package manager

import db.entities.TransactionEntity

import transaction.utility.getISOCurrentTime

fun updateTransactionAdviceTime(
    isStarted: Boolean,
    transaction: TransactionEntity?,
    responseCode: String
) {
    if (isStarted) {
        transaction?.startAdviceTime = getISOCurrentTime()
    } else {
        transaction?.endAdviceTime = getISOCurrentTime()
        transaction?.adviceRC = responseCode

        transaction?.let { T1Manager.sendDataToWebService(it) }
    }

    transaction?.let { T1Manager.updateTransaction(it) }
}
