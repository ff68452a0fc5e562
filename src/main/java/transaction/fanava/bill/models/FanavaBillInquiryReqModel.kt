/*
 * Holds the fields of a bill inquiry request; each organised property is the matching constructor
 * argument passed through the inherited checkNullOrEmpty with its own field name, once at
 * construction.
 */
package transaction.fanava.bill.models

import transaction.base.BaseModel

data class FanavaBillInquiryReqModel(
    private val stan: String,
    private val date: String,
    private  val time : String,
    private val paymentNumber: String,
    private val billNumber: String,
) : BaseModel() {
    val organisedDate = checkNullOrEmpty(date, "date")
    val organisedTime = checkNullOrEmpty(time, "time")
    val organisedStan = checkNullOrEmpty(stan, "stan")
    val organisedBillNumber = checkNullOrEmpty(billNumber, "billNumber")
    val organisedPaymentNumber = checkNullOrEmpty(paymentNumber, "paymentNumber")

}
