/*
 * Returns a lambda that, when invoked, logs, increments transactionCounter and runs
 * updateUnCompleteTransactions with the given context.
 */
package manager

import android.content.Context
import com.cylanex.t1sdk.util.utility.logPos

fun T1Manager.updateUnCompleteTransactionsAction(context: Context): () -> Unit = {
    logPos(this, "StartComplete Transaction....")
    T1Manager.transactionCounter++
    val transactionCounter = T1Manager.transactionCounter
    T1Manager.updateUnCompleteTransactions(context)
}
