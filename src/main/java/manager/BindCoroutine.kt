/*
 * Starts Counter first, then has T1Manager collect data with the context.
 */
package manager

import android.content.Context

class BindCoroutine(private val context: Context) {

    suspend fun run() {
        Counter.start()
        T1Manager.collectData(context)
    }
}
