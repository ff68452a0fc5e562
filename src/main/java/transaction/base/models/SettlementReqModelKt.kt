/*
 * Converts the shared settlement request into each provider's own settlement request type, copying
 * only the fields that provider's model takes. These functions only copy values and do no checking
 * of their own.
 */
package transaction.base.models

import transaction.base.TransactionType
import transaction.fanava.settlement.model.FanavaSettlementReqModel
import transaction.pardakhtnovin.settlement.models.PNSettlementReqModel
import transaction.parsian.settlement.models.PASettlementReqModel
import transaction.sadad.settlement.models.SadadSettlementRequestModel
import transaction.sepehr.settlement.models.SepehrSettlementRequestModel

fun SettlementReqModel.toParsianModel(): PASettlementReqModel {
    // Arguments are positional here, so their order must match PASettlementReqModel's constructor;
    // fields of the same type could be swapped without a compile error.
    return PASettlementReqModel(
        pan,
        transactionType,
        amount,
        date,
        time,
        stan,
        RRN
    )
}
/**
 * Pardakht Novin receives neither pan nor RRN.
 */
fun SettlementReqModel.toPardakhtNovin(): PNSettlementReqModel {
    return PNSettlementReqModel(
    amount=amount,
    stan=stan,
    date=date,
    time=time,
    transactionType=transactionType
    )
}
fun SettlementReqModel.toFanavaModel(): FanavaSettlementReqModel {
    return FanavaSettlementReqModel(
        pan = pan,
        amount = amount,
        date = date,
        time = time,
        stan = stan,
        transactionType = transactionType
    )
}
/**
 * Sadad receives only stan, RRN and transaction type, with no amount, pan, date or time.
 */
fun SettlementReqModel.toSadadModel(): SadadSettlementRequestModel {
    return SadadSettlementRequestModel(
        stan = stan,
        rrn = RRN,
        transactionType = transactionType
    )
}

/**
 * Sepehr gets pan and RRN but no date or time.
 */
fun SettlementReqModel.toSepehrModel(): SepehrSettlementRequestModel {
    return SepehrSettlementRequestModel(
        pan=pan,
        amount=amount,
        stan= stan,
        rrn= RRN,
        transactionType= transactionType
    )
}
