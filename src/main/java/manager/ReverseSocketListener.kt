/*
 * Handles the outcome of a reverse request sent over the socket. Each callback first records the
 * reverse time and success flag on T1Manager, then persists the transaction, since that step reads
 * these flags. It then reports a result and a user-facing message to the listener on the main
 * thread.
 */
package manager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import transaction.base.models.ReverseResModel
import transaction.socket.ISocketListener

/**
 * The listener receives true with a fixed notice on success, or false with an error text on
 * failure or timeout.
 */
class ReverseSocketListener internal constructor(private val listener: ((Boolean,
                                                                                String) -> Unit)) :
    ISocketListener<ReverseResModel> {
    override fun onSuccess(data: ReverseResModel) {
        // A success is recorded with code "00", while the failure path stores the server's own
        // code.
        T1Manager.updateReverseTime(false, "00")
        T1Manager.setReverseSuccess(true)
        // an earlier advice's flag would otherwise win in updateTransactionOnDB and store this reverse as an advice
        T1Manager.setAdviceSuccess(false)
        T1Manager.updateTransactionOnDB()

        // Each callback makes a new main-thread scope that belongs to no lifecycle. The 250 ms
        // delay runs the listener after this method has returned.
        CoroutineScope(Dispatchers.Main).launch {
            delay(250)
            listener.invoke(
                true,
                "در صورت کسر وجه,طی 72 ساعت برگشت داده خواهد شد."
            )
        }
    }

    override fun onFailure(code: String, message: String, trackingCode: String, stan: String) {
        T1Manager.updateReverseTime(false, code)
        T1Manager.setReverseSuccess(false)
        // The stored record keeps the server's code and message as the failure reason.
        T1Manager.updateTransactionOnDB(code, message)
        CoroutineScope(Dispatchers.Main).launch {
            delay(250)
            listener.invoke(false, "خطا در بازگشت وجه : $message")
        }
    }

    override fun onTimeout(ex: Exception) {
        // A timeout has no server reply, so no code is passed and a fixed server-error text is
        // stored with an empty code.
        T1Manager.updateReverseTime(false)
        T1Manager.setReverseSuccess(false)
        T1Manager.updateTransactionOnDB("", "خطای سرور در بازگشت وجه.")
        CoroutineScope(Dispatchers.Main).launch {
            delay(250)
            listener.invoke(false, "خطای سرور")
        }
    }
}
