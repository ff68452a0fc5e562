/*
 * Chooses whether a stored transaction needs an advice or a reverse, based on its success flag and
 * stored codes. It hands the caller's callback to the operation it starts.
 */
package manager

import android.content.Context
import com.cylanex.t1sdk.util.utility.logPos
import db.entities.TransactionEntity
import kotlinx.coroutines.CoroutineScope

suspend fun completeTransactionTask(scope : CoroutineScope,trx: TransactionEntity, context: Context, response: () -> Unit) {
    logPos(scope,"complete transaction started")
    // An advice is sent only when no advice code is stored yet. A failed transaction is reversed
    // only if its response code is an empty string and no reverse code is stored. A null
    // responseCode matches neither branch, and any skipped case never invokes response.
    if (trx.isSuccess ) {
        logPos(scope,"transaction is success, advice will call : Advice RC :${trx.adviceRC}")
        if ( trx.adviceRC.isEmpty())
            T1Manager.startAdvice(context, trx) { response.invoke() }
    } else if (trx.responseCode?.isEmpty()==true) {
        logPos(scope,"transaction is failed, reverse will call  : Reverse RC : ${trx.reverseRC} ->> transactionResponseCode:${trx.responseCode}")
        if (trx.reverseRC.isEmpty())
            T1Manager.startReverse(context, trx) { response.invoke() }
    }
}
