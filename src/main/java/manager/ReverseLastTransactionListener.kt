/*
 * Turns the socket result of a reverse request into T1Manager state and a delayed user callback.
 * Each outcome records the reverse time with its result code, sets the reverse-success flag, then
 * updates the stored transaction, in that order. Only after that does listener get a success flag
 * and a message, 250 ms later.
 */
package manager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import transaction.base.models.ReverseResModel
import transaction.socket.ISocketListener

class ReverseLastTransactionListener internal constructor(
    private val listener: (Boolean, String) -> Unit
) : ISocketListener<ReverseResModel> {

    override fun onSuccess(data: ReverseResModel) {
        T1Manager.updateReverseTime(false, "00")
        T1Manager.setReverseSuccess(true)
        // an earlier advice's flag would otherwise win in updateTransactionOnDB and store this reverse as an advice
        T1Manager.setAdviceSuccess(false)

        T1Manager.updateTransactionOnDB()
        // A fresh scope on Dispatchers.Main is made for each callback, so listener always runs on
        // the main thread and nothing here cancels it.
        CoroutineScope(Dispatchers.Main).launch {
            delay(250)
            listener(true, "در صورت کسر وجه,طی 72 ساعت برگشت داده خواهد شد.")
        }
    }

    override fun onFailure(code: String, message: String, trackingCode: String, stan: String) {
        // The server code is recorded with the reverse time, but updateTransactionOnDB gets no
        // arguments, so message reaches only the listener.
        T1Manager.updateReverseTime(false, code)
        T1Manager.setReverseSuccess(false)

        T1Manager.updateTransactionOnDB()
        CoroutineScope(Dispatchers.Main).launch {
            delay(250)
            listener(false, "خطا در بازگشت وجه : $message")
        }
    }

    override fun onTimeout(ex: Exception) {
        T1Manager.updateReverseTime(false)
        T1Manager.setReverseSuccess(false)

        T1Manager.updateTransactionOnDB("", " خطای سرور در بازگشت وجه")

        CoroutineScope(Dispatchers.Main).launch {
            delay(250)
            listener(false, "خطای سرور")
        }
    }
}
