/*
 * Builds a settlement request from a stored transaction that did not complete and hands it to
 * T1Manager.runSettlement. StartAdviceListener then records the outcome on that same transaction
 * and calls response.
 */
package manager

import android.content.Context

import com.cylanex.t1sdk.util.utility.logPos

import db.entities.TransactionEntity

import kotlinx.coroutines.CoroutineScope

import transaction.base.models.SettlementReqModel

fun CoroutineScope.startAdviceTask(
    transaction: TransactionEntity,
    context: Context,
    response: () -> Unit
) {
    logPos(
        this,
        "advice is started for unComplete Transaction" +
            " : Transaction amount -> ${transaction.amount}"
    )

    // Missing text fields become empty strings, stan is converted with toString, and RRN is taken
    // from referenceNumber.
    val alamHazratezahrateFatemeZahra = SettlementReqModel(
        pan = transaction.pan ?: "",
        amount = transaction.amount ?: "",
        date = transaction.date ?: "",
        time = transaction.time ?: "",
        stan = transaction.stan.toString(),
        transactionType = transaction.transactionType,
        RRN = transaction.referenceNumber ?: ""
    )
    T1Manager.runSettlement(context, alamHazratezahrateFatemeZahra, StartAdviceListener(transaction, response))
}
