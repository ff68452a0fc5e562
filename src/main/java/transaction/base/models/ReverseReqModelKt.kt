/*
 * Maps the neutral reversal request onto each gateway's reversal model, passing values unchanged;
 * gateways differ in which fields they keep.
 */
package transaction.base.models

import transaction.fanava.reverse.models.FanavaReverseReqModel
import transaction.pardakhtnovin.reverse.models.PNReverseReqModel
import transaction.parsian.reverse.models.PAReverseReqModel
import transaction.sadad.reverse.models.SadadReverseRequestModel
import transaction.sepehr.reverse.models.SepehrReverseRequestModel

/**
 * The Pardakht Novin model gets no pan, only amount, stan, date, time and transactionType, in
 * that order.
 */
fun ReverseReqModel.toPardakhtNovinModel() = PNReverseReqModel(amount, stan, date, time, transactionType)

fun ReverseReqModel.toFanavaModel() = FanavaReverseReqModel(
    pan, amount, date, time, stan, transactionType
)

/**
 * Sadad, like Sepehr below, receives no date or time, and transactionType comes before stan here.
 */
fun ReverseReqModel.toSadadModel() = SadadReverseRequestModel(
    pan, amount, transactionType, stan
)

fun ReverseReqModel.toSepehrModel() = SepehrReverseRequestModel(
    pan = pan, amount = amount, transactionType = transactionType, stan = stan
)

/**
 * Parsian gets every field but transactionType, so a reversal of any type maps identically.
 */
fun ReverseReqModel.toParsianModel() = PAReverseReqModel(
    pan, amount, date, time, stan
)
