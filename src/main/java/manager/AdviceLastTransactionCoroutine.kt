/*
 * Runs the advice for T1Manager's last transaction and reports a (success, message) result to the
 * callback. It records the advice time, rejects a missing transaction or a balance, top-up or bill
 * type, and then builds a settlement request. Only a successful transaction that is neither
 * reversed nor already advised is sent.
 */
package manager

import android.content.Context
import com.cylanex.t1sdk.util.utility.logPos
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import transaction.base.TransactionType
import transaction.base.models.SettlementReqModel
import transaction.base.models.SettlementResModel
import transaction.socket.ISocketListener

class AdviceLastTransactionCoroutine(private val context: Context, private val listener: (Boolean, String) -> Unit) {

    suspend fun run(scope: CoroutineScope) {
        T1Manager.updateAdviceTime()
        // With no last transaction the listener gets false at once.
        val transaction = T1Manager.lastTransaction ?: run {
            listener(false, "خطا در تاییده تراکنش")
            return
        }
        // Balance, top-up and bill transactions are not advised
        if (transaction.transactionType == TransactionType.BALANCE || transaction.transactionType == TransactionType.TOP_UP_CHARGE || transaction.transactionType == TransactionType.BILL) {
            listener(false, "خطا در تاییده تراکنش")
            return
        }

        val request = SettlementReqModel(
            pan = transaction.pan ?: "",
            transactionType = transaction.transactionType,
            amount = transaction.amount ?: "",
            date = transaction.date ?: "",
            time = transaction.time ?: "",
            stan = transaction.stan ?: "",
            RRN = transaction.referenceNumber ?: ""
        )
        delay(200L)

        scope.logPos("RunAdvice1 -> ${transaction.isSuccess} || ${transaction.adviceDone} || ${transaction.isReversed}")
        // Every rejection path here calls the listener at once with the same generic message,
        // while the socket path calls it later.
        if (transaction.isSuccess) {
            if (!transaction.isReversed && !transaction.adviceDone) {
                scope.logPos("RunAdvice2 -> ${transaction.isSuccess} || ${transaction.adviceDone} || ${transaction.isReversed}")
                T1Manager.runSettlement(context, request, object : ISocketListener<SettlementResModel> {
                    override fun onSuccess(data: SettlementResModel) {
                        // The advice result is stored before the caller is notified: the advice
                        // time is updated with code "00", the advice flag is set true and the
                        // transaction is written to the database.
                        T1Manager.updateAdviceTime(false, "00")
                        logPos("AdviceSuccess")
                        T1Manager.setAdviceSuccess(true)
                        T1Manager.updateTransactionOnDB()
                        // The callback runs in a new Main-dispatcher scope, not the caller's
                        // scope, so cancelling that scope does not stop it. It is delayed 250 ms.
                        CoroutineScope(Dispatchers.Main).launch {
                            delay(250L)
                            listener(true, "")
                        }
                    }

                    override fun onFailure(
                        code: String,
                        message: String,
                        trackingCode: String,
                        stan: String
                    ) {
                        // The server code goes to both the advice-time update and the database
                        // write. The server message goes to the listener.
                        T1Manager.updateAdviceTime(false, code)
                        T1Manager.setAdviceSuccess(false)
                        T1Manager.updateTransactionOnDB(code, message)
                        logPos("AdviceFailure")
                        CoroutineScope(Dispatchers.Main).launch {
                            delay(250L)
                            listener(false, message)
                        }
                    }

                    override fun onTimeout(ex: Exception) {
                        // A timeout leaves the advice flag unchanged and saves an empty code with
                        // a fixed connection-error text. The listener gets a shorter error.
                        T1Manager.updateAdviceTime(false)
                        T1Manager.updateTransactionOnDB("", "خطای ارتباط با سرور در تاییده تراکنش.")
                        logPos("AdviceTimeOut ${ex.message}")
                        CoroutineScope(Dispatchers.Main).launch {
                            delay(250L)
                            listener(false, "خطای ارتباط.")
                        }
                    }
                })
            } else {
                // Reached when the successful transaction is already reversed or already advised.
                scope.logPos("RunAdvice3 -> ${transaction.isSuccess} || ${transaction.adviceDone} || ${transaction.isReversed}")
                listener(false, "خطا در تاییده تراکنش")
            }
        } else {
            // Reached when the transaction did not succeed. It logs under the same tag as the
            // branch above.
            scope.logPos("RunAdvice3 -> ${transaction.isSuccess} || ${transaction.adviceDone} || ${transaction.isReversed}")
            listener(false, "خطا در تاییده تراکنش")
        }
    }
}
