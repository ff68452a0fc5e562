package transaction.sepehr.settlement.models

import transaction.base.BaseModel
import transaction.base.TransactionType
import transaction.utility.getCurrentDate
import transaction.utility.getCurrentTime

/**
 * Time and date default to the moment the model is created, not the moment the message is sent.
 */
data class SepehrSettlementRequestModel(
    private val time: String = getCurrentTime(),
    private val date: String = getCurrentDate(),
    private val pan: String,
    private val amount: String,
    private val stan: String,
    private val rrn: String,
    private val transactionType: TransactionType
) : BaseModel() {


    val organisedTime = checkNullOrEmpty(
        data = time,
        type = "time"
    )

    val organisedDate = checkNullOrEmpty(
        data = date,
        type = "date"
    )

    val organisedPan = checkNullOrEmpty(
        data = pan,
        type = "pan"
    )

    /**
     * The amount is left-padded to 12 characters, so "5000" gains 8 characters on the left.
     */
    val organisedAmount = setLeftPadding(
        checkNullOrEmpty(
            data = amount,
            type = "amount"
        ),
        length = 12
    )

    val organisedStan = checkNullOrEmpty(
        data = stan,
        type = "stan"
    )

    val organisedRRN = checkNullOrEmpty(
        data = rrn,
        type = "rrn"
    )

    val organisedTransactionType = transactionType
}
