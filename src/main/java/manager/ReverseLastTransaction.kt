/*
 * Asks T1Manager to reverse its most recent transaction. The reverse is sent only if that
 * transaction exists, is a purchase or PIN charge, and is neither reversed nor advised. Every
 * rejection sends false and the same error message to the listener. The outcome of the reverse
 * itself reaches the listener through ReverseLastTransactionListener.
 */
package manager

import android.content.Context

import com.cylanex.t1sdk.util.utility.logPos

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

import transaction.base.TransactionType
import transaction.base.models.ReverseReqModel

suspend fun CoroutineScope.reverseLastTransactionTask(
    context: Context,
    listener: (Boolean, String) -> Unit
) {
    // The reverse time is updated even when there is no last transaction, in which case the
    // listener gets false at once.
    T1Manager.updateReverseTime()

    // With no last transaction, the function returns right after the listener call, so nothing is
    // logged or sent.
    val transaction = T1Manager.lastTransaction ?: run {
        listener.invoke(false, "خطا در بازگشت وجه")
        return
    }

    if (transaction.transactionType != TransactionType.PURCHASE
        && transaction.transactionType != TransactionType.PIN_CHARGE
    ) {
        listener.invoke(false, "خطا در بازگشت وجه")
        return
    }

    logPos(
        this,
        "CustomReverse : " +
            "pan : ${transaction.pan ?: ""} \n" +
            "type : ${transaction.transactionType} \n" +
            "date : ${transaction.date ?: ""} \n" +
            " time : ${transaction.time ?: ""} \n" +
            "stan : ${transaction.stan ?: ""} \n" +
            "amount : ${transaction.amount ?: ""} \n"
    )

    // Null fields become empty strings, so the request can always be built.
    val reverseReqModel = ReverseReqModel(
        pan = transaction.pan ?: "",
        amount = transaction.amount ?: "",
        date = transaction.date ?: "",
        time = transaction.time ?: "",
        stan = transaction.stan ?: "",
    )

    delay(300)
    // The flags are read after the 300 ms wait, so a change made to them during the wait still
    // stops the reverse.
    if (transaction.isReversed || transaction.adviceDone) {
        listener.invoke(false, "خطا در بازگشت وجه")
        return
    }

    T1Manager.runReverse(
        context,
        reverseReqModel,
        ReverseLastTransactionListener(listener)
    )
}
