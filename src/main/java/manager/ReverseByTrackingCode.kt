package manager

import android.content.Context

suspend fun reverseByTrackingCode(trackingCode: String, context: Context, listener: (Boolean, String) -> Unit) {
    T1Manager.updateReverseTime()

    // If no row matches, listener is never called.
    T1Manager.searchOnDBWithReferenceNumberLimited(trackingCode).collect(ReverseCollector(context, listener))
}
