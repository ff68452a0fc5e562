package manager

import android.content.Context
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.take

suspend fun reverseByTrackingCode(trackingCode: String, context: Context, listener: (Boolean, String) -> Unit) {
    T1Manager.updateReverseTime()

    // Only the first emission is taken. If no row matches, listener is never called.
    T1Manager.searchOnDBWithReferenceNumberLimited(trackingCode).take(1).filterNotNull()
        .collect(ReverseCollector(context, listener))
}
