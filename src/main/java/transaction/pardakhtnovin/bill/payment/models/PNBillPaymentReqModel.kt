/*
 * Holds the inputs of a bill payment request and exposes each one as a public organised value.
 * Each value is computed once at construction by passing the private raw string through
 * BaseModel's checkNullOrEmpty, labelled with its field name.
 */
package transaction.pardakhtnovin.bill.payment.models

import transaction.base.BaseModel

class PNBillPaymentReqModel(private val stan: String, private val track2: String, private val amount: String,
                            private val time: String, private val date: String, private val pin: String,
                            private val billNumber: String, private val paymentNumber: String) : BaseModel() {

    val organisedStan = checkNullOrEmpty(stan, "stan")
    val organisedAmount = checkNullOrEmpty(amount, "amount")
    /**
     * The check runs first, so fixTrack2 receives the value that checkNullOrEmpty returns rather
     * than the raw track2 string.
     */
    val organisedTrack2 = fixTrack2(checkNullOrEmpty(track2, "track2"))
    val organisedTime = checkNullOrEmpty(time, "time")
    val organisedDate = checkNullOrEmpty(date, "date")
    val organisedPin = checkNullOrEmpty(pin, "pin")
    val organisedBillNumber = checkNullOrEmpty(billNumber, "billNumber")
    val organisedPaymentNumber = checkNullOrEmpty(paymentNumber, "paymentNumber")
}
