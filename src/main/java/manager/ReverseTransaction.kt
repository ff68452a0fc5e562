/*
 * Reverses one stored transaction without reporting to any caller: the outcome only updates
 * T1Manager state and that entity's record. Every T1Manager call here passes transactionEntity, so
 * each update is tied to that row.
 */
package manager

import android.content.Context
import db.entities.TransactionEntity
import kotlinx.coroutines.delay
import transaction.base.models.ReverseReqModel
import transaction.base.models.ReverseResModel
import transaction.socket.ISocketListener

suspend fun reverseTransaction(transactionEntity: TransactionEntity?, context: Context) {

    // The reverse time is recorded before the null check, so it is updated even when there is
    // nothing to reverse.
    T1Manager.updateReverseTime(entity = transactionEntity)

    // A null entity ends here with no request and no callback.
    if (transactionEntity == null) return

    val reverseReqModel = ReverseReqModel(
        pan = transactionEntity.pan.orEmpty(),
        amount = transactionEntity.amount.orEmpty(),
        date = transactionEntity.date.orEmpty(),
        time = transactionEntity.time.orEmpty(),
        stan = transactionEntity.stan.orEmpty()
    )

    delay(150)

    T1Manager.runReverse(context, reverseReqModel, object :
        ISocketListener<ReverseResModel> {
        override fun onSuccess(data: ReverseResModel) {

            T1Manager.updateReverseTime(false, "00", transactionEntity)
            T1Manager.setReverseSuccess(true)
            // Cleared on success only; failure and timeout leave the advice flag as it was.
            T1Manager.setAdviceSuccess(false)
            T1Manager.updateTransactionOnDB(entity = transactionEntity)
        }

        override fun onFailure(code: String, message: String, trackingCode: String, stan: String) {
            T1Manager.updateReverseTime(false, code, transactionEntity)
            T1Manager.setReverseSuccess(false)
            T1Manager.updateTransactionOnDB(code, message, transactionEntity)
        }

        override fun onTimeout(ex: Exception) {
            T1Manager.updateReverseTime(false, entity = transactionEntity)
            T1Manager.setReverseSuccess(false)
            // A timeout has no server code, so an empty code and a fixed server-error message are
            // stored.
            T1Manager.updateTransactionOnDB("", "خطای سرور در بازگشت وجه.", transactionEntity)
        }

    })
}
