package manager

import android.content.Context
import db.entities.TransactionEntity
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import transaction.base.TransactionType
import transaction.base.models.ReverseReqModel

/**
 * Called with the one row found by tracking code: it gets the check and the reverse request.
 */
class ReverseCollector(
    private val context: Context,
    private val listener: (Boolean, String) -> Unit
) : FlowCollector<TransactionEntity> {

    override suspend fun emit(value: TransactionEntity) {

        val reverseReqModel = ReverseReqModel(
            pan = value.pan.orEmpty(),
            amount = value.amount.orEmpty(),
            date = value.date.orEmpty(),
            time = value.time.orEmpty(),
            stan = value.stan.orEmpty()
        )

        delay(200)

        // Condition checks before reversing
        if (value.isReversed || value.adviceDone || value.transactionType == TransactionType.BALANCE) {
            listener(false, "خطا در بازگشت وجه")
            return
        }

        // Run reverse operation
        T1Manager.runReverse(
            context,
            reverseReqModel,
            ReverseSocketListener(listener)
        )
    }
}
