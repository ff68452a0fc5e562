/*
 * Starts a background coroutine on the IO dispatcher that, while T1Manager reports an uncompleted
 * transaction, waits timer milliseconds and checks again. If the transaction is still uncompleted,
 * it asks T1Manager to reverse it, and the callback records the outcome and message. The shared
 * job field holds the coroutine.
 */
package manager

import android.content.Context

import com.cylanex.t1sdk.util.utility.logPos

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object TransactionState{

    var job: Job ?= null
    /**
     * Wait before each recheck, in milliseconds; 60000 is one minute.
     */
    var timer : Long = 60000L

    fun checkLastTransactionState(context: Context)  : Job {
        logPos("StartReverseTimerCoroutine")
        // Each call replaces job, so the cancel in the reversal callback targets the latest
        // launch.
        job =  CoroutineScope(Dispatchers.IO).launch {
            logPos("HasUncompletedTransaction : ${T1Manager.hasUncompletedTransaction()}")
            while (T1Manager.hasUncompletedTransaction()){
                logPos("StartReverseTimer")
                delay(timer)
                if (T1Manager.hasUncompletedTransaction()){
                    logPos("StartReverseTimer : HasUnCompletedTransaction")
                    T1Manager.reverseLastTransaction(context) { isSuccess, message ->
                        logPos("StartReverseTimer : Reverse : $isSuccess || $message")
                        T1Manager.setReverseSuccess(isSuccess)
                        T1Manager.updateTransactionOnDB(failureMessage = message)
                        // Cancelling stops the loop at its next delay, so no further reversal
                        // follows a reported result.
                        job?.cancel()
                    }
                }
            }
        }
        return job as Job
    }
}
