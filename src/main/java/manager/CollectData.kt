/*
 * Each emission of Counter.counterFlow reloads T1Manager's uncompleted transactions from the
 * database and starts an update pass over them. The function suspends until the flow completes.
 */
package manager

import android.content.Context
import com.cylanex.t1sdk.util.utility.logPos
import db.DataBaseManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect

suspend fun collectDataTask(scope : CoroutineScope, context: Context) {
    Counter.counterFlow.collect {
        logPos(scope,"starter counter collect")
        delay(1000)
        // Clearing first replaces the list instead of appending, so repeated emissions never hold
        // duplicate entries.
        T1Manager.unCompleteTransactions.clear()
        T1Manager.unCompleteTransactions.addAll(DataBaseManager.getUncompletedTransactionList())
        logPos(scope,"unCompleteTransaction Size : ${T1Manager.unCompleteTransactions.size}")
        // The counter is reset before the update pass, so no count carries over from an earlier
        // emission.
        T1Manager.transactionCounter = 0
        T1Manager.updateUnCompleteTransactions(context)
    }
}
