/*
 * Waits for updateTransactionForSendToWeb, launched in the given scope, to finish before sending
 * the entity to the web service.
 */
package manager

import db.entities.TransactionEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Update database and send data to WebService
 */
suspend fun T1Manager.updateDBAndSendDataToWebServiceTask(scope:CoroutineScope, transactionEntity: TransactionEntity) {
    val job = scope.launch {
        updateTransactionForSendToWeb()
    }
    job.join()
    T1Manager.sendDataToWebService(transactionEntity)
}
