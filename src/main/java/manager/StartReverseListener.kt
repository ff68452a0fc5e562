/*
 * Handles the reverse result for one stored transaction. Success sets isReversed and stores the
 * server's response code, while failure stores only the failure code. Both then send the record to
 * the web service and save it as uncompleted, and a timeout only logs. Response is called on every
 * path.
 */
package manager

import com.cylanex.t1sdk.util.utility.logPos

import db.entities.TransactionEntity

import transaction.base.models.ReverseResModel
import transaction.socket.ISocketListener

class StartReverseListener(
    private val transaction: TransactionEntity,
    private val response: () -> Unit
) : ISocketListener<ReverseResModel> {
    override fun onSuccess(data: ReverseResModel) {
        logPos(this, "reverse success")
        transaction.isReversed = true

        transaction.reverseRC = data.responseCode

        T1Manager.sendDataToWebService(transaction)
        T1Manager.updateUncompletedTransaction(transaction)

        response.invoke()
    }

    override fun onFailure(code: String, message: String, trackingCode: String, stan: String) {
        logPos(this, "reverse failure code=$code, message=$message, tracking code=$trackingCode")

        transaction.reverseRC = code

        T1Manager.sendDataToWebService(transaction)
        T1Manager.updateUncompletedTransaction(transaction)

        response.invoke()
    }

    /**
     * No field changes on timeout, so the stored record keeps its earlier reverse state.
     */
    override fun onTimeout(ex: Exception) {
        logPos(this, "reverse time out :  ${ex.message}")

        response.invoke()
    }
}
