package transaction.parsian.bill.model

import transaction.base.BaseModel
import transaction.utility.getISOCurrentDate
import transaction.utility.getISOCurrentTime

/**
 * Request model object of Parsian bill inquiry transaction
 *
 * @property pan storable security PAN(Personal Account Number)
 * @property track2 storable security track 2 data
 * @property pin storable security pin block
 * @property date storable transaction date
 * @property time storable transaction time
 * @property stan storable system trace audit number
 */
data class ParsianBillReqModel(
    private val pan: String,
    private val track2: String,
    private val amount: String,
    private val pin: String,
    private val billNumber: String,
    private val paymentNumber: String,
    private val date: String = getISOCurrentDate(),
    private val time: String = getISOCurrentTime(),
    private val stan: String = "1"
) : BaseModel() {
    val organisedPan = checkNullOrEmpty(pan, "pan")
    /**
     * The amount is left-padded to 12 characters, for example "5000" gets 8 padding characters in
     * front.
     */
    val organisedAmount: String = setLeftPadding(checkNullOrEmpty(amount, "amount"),12)
    /**
     * The default date and time are read when this model is built, not when it is sent. A stan
     * that is not given defaults to "1".
     */
    val organisedDate = checkNullOrEmpty(date, "date")
    val organisedTime = checkNullOrEmpty(time, "time")
    val organisedBillNumber = checkNullOrEmpty(billNumber, "billNumber")
    val organisedPaymentNumber = checkNullOrEmpty(paymentNumber, "paymentNumber")
    val organisedStan = checkNullOrEmpty(stan, "stan")
    val organisedTrack2 = fixTrack2(checkNullOrEmpty(track2, "track2"))
    val organisedPin = checkNullOrEmpty(pin, "pin")
}
