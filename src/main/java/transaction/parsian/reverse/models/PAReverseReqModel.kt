/*
 * Holds the reversal inputs and derives the checked and formatted values that ParsianReverse
 * writes into the ISO fields.
 */
package transaction.parsian.reverse.models

import transaction.base.BaseModel
import transaction.utility.getISOCurrentDate
import transaction.utility.getISOCurrentTime

data class PAReverseReqModel(
    private val pan: String,
    private val amount: String,
    private val date: String = getISOCurrentDate(),
    private val time: String = getISOCurrentTime(),
    private val stan: String = "1"
) : BaseModel() {

    val organisedPan: String = pan.checkNullOrEmpty("pan")
    /**
     * The amount passes the empty check, then setLeftPadding(12), before it becomes field 4.
     */
    val organisedAmount: String = amount.checkNullOrEmpty("amount").setLeftPadding(12)
    val organisedDate: String = date.checkNullOrEmpty("date")
    val organisedTime: String = time.checkNullOrEmpty("time")
    val organisedStan: String = stan.checkNullOrEmpty("stan")
    val dataElement = generateDataElement(stan = stan, date = date, time = time, pan = pan)
    
}
