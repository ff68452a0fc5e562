/*
 * Saves the transaction through the fragment, then sends the given entity to the web service.
 */
package com.cylanex.t1sdk.transaction

import db.entities.TransactionEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import manager.T1Manager

class UpdateDBAndSendDataCoroutine(
    private val transactionEntity:TransactionEntity,
    private val fragment: TransactionFragment
) {

    suspend fun execute(scope: CoroutineScope) {
        val updateJob = scope.launch {
            UpdateTransactionJob(fragment).execute()
        }
        // join makes the send wait until the update finishes.
        updateJob.join()
        T1Manager.sendDataToWebService(transactionEntity)
    }
}
