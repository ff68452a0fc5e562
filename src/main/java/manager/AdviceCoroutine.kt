/*
 * Sends an advice (settlement) request for one given stored transaction: it records the advice
 * time for that entity, builds the request from the entity's fields, waits 200 ms and passes it to
 * T1Manager.
 */
package manager

import android.content.Context
import db.entities.TransactionEntity
import kotlinx.coroutines.delay
import transaction.base.models.SettlementReqModel

class AdviceCoroutine(private val transaction: TransactionEntity, private val context: Context) {

    suspend fun run() {
        T1Manager.updateAdviceTime(entity = transaction)
        // Null entity fields become empty strings, so the request never carries nulls.
        val request = SettlementReqModel(
            pan = transaction.pan ?: "",
            transactionType = transaction.transactionType,
            amount = transaction.amount ?: "",
            date = transaction.date ?: "",
            time = transaction.time ?: "",
            stan = transaction.stan ?: "",
            RRN = transaction.referenceNumber ?: ""
        )
        delay(200L)
        // TransactionAdviceListener handles the result for this transaction rather than for lastTransaction.
        T1Manager.runSettlement(context, request, TransactionAdviceListener(transaction))
    }
}
