/*
 * Holds a voucher charge request's inputs and exposes checked organised copies, computed once in
 * declaration order when the object is built; the date, time and stan defaults are also taken at
 * that moment, with the stan coming from DataBaseManager.getStan(true).
 */
package transaction.parsian.charge.voucher

import db.DataBaseManager
import transaction.base.BaseModel
import transaction.utility.getISOCurrentDate
import transaction.utility.getISOCurrentTime

data class PAVoucherReqModel(
    private val pan: String,
    private val track2: String,
    private val amount: String,
    private val pin: String,
    private val operatorType: String,
    private val date: String = getISOCurrentDate(),
    private val time: String = getISOCurrentTime(),
    private val stan: String = DataBaseManager.getStan(true).toString()
) : BaseModel() {

    val organisedPan = checkNullOrEmpty(pan, "pan")

    val organisedAmount = setLeftPadding(checkNullOrEmpty(amount, "amount"), 12)

    /**
     * Keeps the checked amount unpadded, so both the raw form and the width-12 form are available.
     */
    val organisedAmountWithOutPadding = checkNullOrEmpty(amount, "amount")

    val organisedDate = checkNullOrEmpty(date, "date")

    val organisedTime = checkNullOrEmpty(time, "time")

    val organisedOperatorType = checkNullOrEmpty(operatorType, "operatorType")

    val organisedStan = checkNullOrEmpty(stan, "stan")

    val organisedTrack2 = fixTrack2(checkNullOrEmpty(track2, "track2"))

    val organisedPin = checkNullOrEmpty(pin, "pin")
}
