/*
 * Holds the settlement inputs and derives the organised values SepehrSettlement reads, all
 * computed once at construction.
 */
package transaction.sepehr.settlement.models

import transaction.base.BaseModel
import transaction.base.TransactionType
import transaction.utility.getCurrentDate
import transaction.utility.getCurrentTime

/**
 * time and date default to the current clock when the object is created, not when it is sent.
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
        value = time,
        name = "time"
    )

    val organisedDate = checkNullOrEmpty(
        value = date,
        name = "date"
    )

    val organisedPan = checkNullOrEmpty(
        value = pan,
        name = "pan"
    )

    /**
     * The checked amount is left-padded to 12 characters, matching the fixed-width field 4.
     */
    val organisedAmount = setLeftPadding(
        checkNullOrEmpty(
            value = amount,
            name = "amount"
        ),
        length = 12
    )

    val organisedStan = checkNullOrEmpty(
        value = stan,
        name = "stan"
    )

    val organisedRRN = checkNullOrEmpty(
        value = rrn,
        name = "rrn"
    )

    /**
     * Passed through unchanged; it selects the processing code.
     */
    val organisedTransactionType = transactionType
}
