/*
 * Stamps the last transaction's reversal start time, or its end time and response code plus a
 * web-service send, then saves it.
 */
package manager

import kotlinx.coroutines.delay
import transaction.utility.getISOCurrentTime

suspend fun T1Manager.updateReverseTimeTask(isStarted: Boolean, responseCode: String) {
    val dbTr = lastTransaction
    when (isStarted) {
        true  -> dbTr?.startReverseTime = getISOCurrentTime()
        else  -> {
            dbTr?.endReverseTime = getISOCurrentTime()
            dbTr?.reverseRC = responseCode
            dbTr?.let {
                sendDataToWebService(dbTr)
            }
        }
    }
    dbTr?.let {
        updateTransaction(dbTr)
    }
    // Pauses 100 ms before initLastTransaction runs, even when no transaction was present.
    delay(100)
    T1Manager.initLastTransaction()
}
