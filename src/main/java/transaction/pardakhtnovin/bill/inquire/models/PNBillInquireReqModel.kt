/*
 * Holds the inputs of a bill inquiry request. Each constructor argument passes once through
 * BaseModel's checkNullOrEmpty, together with its field name, and the result is exposed as a
 * read-only organised value that PNBillInquire reads when it builds its message.
 */
package transaction.pardakhtnovin.bill.inquire.models

import transaction.base.BaseModel

class PNBillInquireReqModel(
    private val stan: String,
    private val time: String,
    private val date: String,
    private val billNumber: String,
    private val paymentNumber: String,
) : BaseModel() {
    val organisedStan: String
    val organisedTime: String
    val organisedDate: String
    val organisedBillNumber: String
    val organisedPaymentNumber: String

    init {
        organisedStan = checkNullOrEmpty(stan, "stan")
        organisedTime = checkNullOrEmpty(time, "time")
        organisedDate = checkNullOrEmpty(date, "date")
        organisedBillNumber = checkNullOrEmpty(billNumber, "billNumber")
        organisedPaymentNumber = checkNullOrEmpty(paymentNumber, "paymentNumber")
    }
}
