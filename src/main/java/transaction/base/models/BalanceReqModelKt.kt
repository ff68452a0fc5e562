/*
 * Converts one BalanceReqModel into the balance request model of each of five packages, copying
 * fields only and computing nothing new. The JvmName sets the class name Java callers use for
 * these top-level functions.
 */
@file:JvmName("BalanceReqModelKt")

package transaction.base.models

import transaction.fanava.balance.models.FABalanceReqModel
import transaction.pardakhtnovin.balance.model.PNBalanceRequestModel
import transaction.parsian.balance.models.PABalanceReqModel
import transaction.sadad.balance.models.SadadBalanceRequestModel
import transaction.sepehr.balance.models.SepehrBalanceRequestModel

/**
 * Arguments are positional in the order stan, track2, time, date, pin, so they must match the
 * constructor's order, and pan is not passed.
 */
fun BalanceReqModel.toPardakhtNovinModel() =
    PNBalanceRequestModel(stan, track2, time, date, pin)

/**
 * Passes the same fields in BalanceReqModel's own declaration order.
 */
fun BalanceReqModel.toParsianModel() =
    PABalanceReqModel(pan, date, time, stan, track2, pin)

/**
 * Same positional order as the Parsian mapping.
 */
fun BalanceReqModel.toFanavaModel() =
    FABalanceReqModel(pan, date, time, stan, track2, pin)

/**
 * Drops date and time and passes only pan, track2, pin and stan.
 */
fun BalanceReqModel.toSadadModel() =
    SadadBalanceRequestModel(pan, track2, pin, stan)

/**
 * Named arguments keep this mapping correct even if the constructor's parameter order differs.
 */
fun BalanceReqModel.toSepehrModel() =
    SepehrBalanceRequestModel(pan = pan, track2 = track2, pin = pin, stan = stan)
