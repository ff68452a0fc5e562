/*
 * Publishes a rising count as a string on counterFlow every ten minutes from one background
 * coroutine.
 */
package manager

import com.cylanex.t1sdk.util.utility.logPos
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

object Counter {
    private var job: Job? = null
    val counterFlow: MutableStateFlow<String?> = MutableStateFlow<String?>(null)

    fun start() {
        // Each start resets the count, so the first value, emitted after ten minutes, is "2".
        var count = 1
        // Cancelling the old job first keeps a single timer emitting.
        job?.cancel()
        // Emits an incremented count every ten minutes until cancelled.
        job = CoroutineScope(Dispatchers.IO).launch {
            delay(10 * 60 * 1000L)
            while (true) {
                count++
                counterFlow.tryEmit(count.toString())
                logPos(this,"Counter Reset...")
                delay(10 * 60 * 1000L)
            }
        }
    }

    /**
     * counterFlow keeps its last value after cancelling.
     */
    fun cancel() {
        job?.cancel()
    }
}
