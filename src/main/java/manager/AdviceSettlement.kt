package manager

import android.content.Context
import com.cylanex.t1sdk.util.utility.logPos
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import transaction.base.models.SettlementReqModel
import transaction.base.models.SettlementResModel
import transaction.socket.ISocketListener

/**
 * Looks up the transaction with the given tracking code and sends its advice
 * (settlement) request, reporting the outcome to [listener].
 */
internal suspend fun adviceSettlement(
    trackingCode: String,
    context: Context,
    listener: (Boolean,String) -> Unit)
{
    T1Manager.updateAdviceTime()

    val collect = T1Manager.searchOnDBWithReferenceNumberLimited(trackingCode)

    // Only the flow's first emission is taken, so the listener runs once. If nothing matches the
    // tracking code, it never runs.
    collect.take(1).filterNotNull().collect {
        // Null fields are sent as empty strings. transactionType is passed through unchanged.
        val pan = it.pan ?: ""
        val transactionType = it.transactionType
        val date = it.date ?: ""
        val time = it.time ?: ""
        val stan = it.stan ?: ""
        val amount = it.amount ?: ""
        // The reference number comes from the caller's tracking code, not from the stored record.
        val rrn = trackingCode



        val req = SettlementReqModel(
            pan = pan,
            transactionType = transactionType,
            amount = amount,
            date = date,
            time = time,
            stan = stan,
            RRN = rrn
        )


        // This 200 ms pause happens before the record is checked, also when it will not be settled.
        delay(200)

        if (it.isSuccess) {

            /**
             * Run the settlement only if the transaction is neither reversed nor already advised
             */
            if(!it.isReversed && !it.adviceDone) {
                // Socket callbacks arrive outside this coroutine, so each outcome starts its own
                // main-thread coroutine to call the listener.
                T1Manager.runSettlement(context, req, object : ISocketListener<SettlementResModel> {
                    override fun onSuccess(data: SettlementResModel) {
                        T1Manager.updateAdviceTime(isStarted = false, responseCode = "00")
                        T1Manager.setAdviceSuccess(true)
                        T1Manager.updateTransactionOnDB()
                        logPos(this, "AdviceSuccess")

                        // The listener is called 250 ms after the database update is requested.
                        // The two else branches call it at once, on the collecting coroutine.
                        CoroutineScope(Dispatchers.Main).launch {
                            delay(250)
                            listener(true,"")
                        }
                    }

                    override fun onFailure(
                        code: String,
                        message: String,
                        trackingCode: String,
                        stan: String
                    ) {
                        T1Manager.updateAdviceTime(isStarted = false, responseCode = code)
                        T1Manager.setAdviceSuccess(false)
                        T1Manager.updateTransactionOnDB(responseCode = code, failureMessage = message)

                        CoroutineScope(Dispatchers.Main).launch {
                            delay(250)
                            listener(false,message)
                        }

                        logPos(this, "AdviceFailure")
                    }

                    override fun onTimeout(ex: Exception) {
                        T1Manager.updateAdviceTime(isStarted = false)
                        T1Manager.setAdviceSuccess(false)
                        // The empty code and the message are stored on the transaction, while the
                        // listener receives a shorter message.
                        T1Manager.updateTransactionOnDB(
                            responseCode = "",
                            failureMessage = "خطای ارتباط با سرور در تایید تراکنش."
                        )
                        logPos(this, "خطای ارتباط : ${ex.message}")

                        CoroutineScope(Dispatchers.Main).launch {
                            delay(250)
                            listener(false,"خطای ارتباط.")
                        }
                    }
                })
            }

            else {
                // A reversed or already-advised transaction counts as a failure and is never sent.
                listener(false,"خطا در تایید تراکنش")
            }
        }


        /**
         * If the transaction was not successful, report failure with an empty message
         */
        else {
            listener(false,"")
        }
    }
}
