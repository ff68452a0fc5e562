/*
 * Maps the neutral purchase request onto each gateway's request model, copying values unchanged in
 * the positional order each target constructor takes.
 */
package transaction.base.models

import transaction.fanava.purchase.models.FanavaPurchaseReqModel
import transaction.pardakhtnovin.purchase.models.PNPurchaseReqModel
import transaction.parsian.purchase.models.PAPurchaseReqModel
import transaction.sadad.purchase.models.SadadPurchaseRequestModel
import transaction.sepehr.purchase.models.SepehrPurchaseRequestModel

fun PurchaseReqModel.toParsianModel() = PAPurchaseReqModel(
    pan, amount, date, time, stan, track2, pin
)

/**
 * Positional order differs here: stan and track2 come first, and time precedes date.
 */
fun PurchaseReqModel.toPardakhtNovinModel() = PNPurchaseReqModel(
    stan, track2, amount, time, date, pin
)

fun PurchaseReqModel.toFanavaModel() = FanavaPurchaseReqModel(
    pan, amount, date, time, stan, track2, pin
)

/**
 * Sadad gets no pan, date or time.
 */
fun PurchaseReqModel.toSadadModel() = SadadPurchaseRequestModel(
    track2, amount, pin, stan
)

fun PurchaseReqModel.toSepehrModel() = SepehrPurchaseRequestModel(
    pan = pan, track2 = track2, amount = amount, pin = pin, stan = stan
)
