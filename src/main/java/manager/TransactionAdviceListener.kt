/*
 * Records the result of an advice (settlement) socket call for one stored transaction. Each
 * callback closes the advice timing with a response code ("00" on success, the server's code on
 * failure, none on timeout), sets the advice success flag, saves the entity through T1Manager and
 * logs.
 */
package manager

import com.cylanex.t1sdk.util.utility.logPos
import db.entities.TransactionEntity
import transaction.base.models.SettlementResModel
import transaction.socket.ISocketListener

/**
 * Every T1Manager update below is given this entity explicitly, unlike the matching calls in
 * adviceSettlement, which pass none.
 */
class TransactionAdviceListener(
    private val transaction:TransactionEntity): ISocketListener<SettlementResModel> {
    override fun onSuccess(data: SettlementResModel) {
        T1Manager.updateAdviceTime(isStarted = false, responseCode = "00", entity = transaction)
        T1Manager.setAdviceSuccess(true)
        T1Manager.updateTransactionOnDB(entity = transaction)
        logPos(this, "AdviceSuccess")
    }

    override fun onFailure(
        code: String,
        message: String,
        trackingCode: String,
        stan: String
    ) {
        T1Manager.updateAdviceTime(isStarted = false, responseCode = code, entity = transaction)
        T1Manager.setAdviceSuccess(false)
        T1Manager.updateTransactionOnDB(responseCode = code, failureMessage = message, entity = transaction)
        logPos(this, "AdviceFailure")
    }

    override fun onTimeout(ex: Exception) {
        T1Manager.updateAdviceTime(isStarted = false, entity = transaction)
        T1Manager.setAdviceSuccess(false)
        // A timeout is saved with an empty response code and a fixed failure message, since no
        // server code exists.
        T1Manager.updateTransactionOnDB(
            responseCode = "",
            failureMessage = "خطای ارتباط با سرور در تایید تراکنش.",
            entity = transaction)
        logPos(this, "خطای ارتباط : ${ex.message}")
    }
}
