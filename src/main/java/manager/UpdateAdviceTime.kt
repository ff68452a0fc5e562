/*
 * Stamps an advice start or end time on T1Manager's last transaction and saves it. It then waits
 * 100 ms and calls T1Manager.initLastTransaction, even when there was no last transaction.
 */
package manager

import kotlinx.coroutines.delay

import transaction.utility.getISOCurrentTime

suspend fun updateAdviceTimeTask(isStarted: Boolean, responseCode: String) {
    val transaction = T1Manager.lastTransaction

    if (isStarted) {
        transaction?.startAdviceTime = getISOCurrentTime()
    } else {
        transaction?.endAdviceTime = getISOCurrentTime()
        transaction?.adviceRC = responseCode
        transaction?.let { T1Manager.sendDataToWebService(it) }
    }

    transaction?.let { T1Manager.updateTransaction(it) }

    delay(100)

    T1Manager.initLastTransaction()
}
