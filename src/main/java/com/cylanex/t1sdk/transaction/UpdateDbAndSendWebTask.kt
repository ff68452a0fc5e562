package com.cylanex.t1sdk.transaction

import db.entities.TransactionEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import manager.T1Manager

internal class UpdateDbAndSendWebTask(private val transactionEntity: TransactionEntity, private val fragment: TransactionFragmentWithoutARAndResult) {

    /**
     * This is an extension on the caller's scope, so the launched update is its child, and join
     * waits for it.
     */
    suspend fun CoroutineScope.execute() {
        // The local update finishes before the entity is sent to the web service
        val job = launch {
            fragment.updateTransaction()
        }
        job.join()
        T1Manager.sendDataToWebService(
            transactionEntity
        )
    }
}
