/*
 * Receives the settlement result for one stored transaction. Success marks it advised and stores
 * the response code, while failure stores only the failure code. Both then send the record to the
 * web service and save it, while a timeout only logs. Response is invoked last on every path, so
 * the caller always gets control back.
 */
package manager

import com.cylanex.t1sdk.util.utility.logPos

import db.entities.TransactionEntity

import transaction.base.models.SettlementResModel
import transaction.socket.ISocketListener

class StartAdviceListener(
    private val transaction: TransactionEntity,
    private val response: () -> Unit
) : ISocketListener<SettlementResModel> {
    override fun onSuccess(data: SettlementResModel) {
        logPos(this, "advice success")
        transaction.adviceDone = true

        transaction.adviceRC = data.responseCode

        T1Manager.sendDataToWebService(transaction)
        T1Manager.updateUncompletedTransaction(transaction)

        response.invoke()
    }

    override fun onFailure(code: String, message: String, trackingCode: String, stan: String) {
        logPos(this, "advice failure code=$code, message=$message, tracking code=$trackingCode")

        transaction.adviceRC = code

        T1Manager.sendDataToWebService(transaction)
        T1Manager.updateUncompletedTransaction(transaction)

        response.invoke()
    }

    override fun onTimeout(ex: Exception) {
        logPos(this, "advice time out : ${ex.message}")

        response.invoke()
    }
}
