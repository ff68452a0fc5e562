/*
 * Builds a reverse request, including the transaction type, from a stored transaction that did not
 * complete. It passes the request to T1Manager.runReverse, and StartReverseListener updates that
 * transaction and calls response once the server answers or the call times out.
 */
package manager

import android.content.Context

import com.cylanex.t1sdk.util.utility.logPos

import db.entities.TransactionEntity

import kotlinx.coroutines.CoroutineScope

import transaction.base.models.ReverseReqModel

fun CoroutineScope.startReverseTask(
    transaction: TransactionEntity,
    context: Context,
    response: () -> Unit
) {
    logPos(this, "reverse is started for uncompleted transaction")
    val aleBismellahVaAleHamd = ReverseReqModel(
        pan = transaction.pan ?: "",
        amount = transaction.amount ?: "",
        date = transaction.date ?: "",
        time = transaction.time ?: "",
        stan = transaction.stan.toString(),
        transactionType = transaction.transactionType
    )
    logPos(this, "reverse called")
    T1Manager.runReverse(context, aleBismellahVaAleHamd, StartReverseListener(transaction, response))
}
