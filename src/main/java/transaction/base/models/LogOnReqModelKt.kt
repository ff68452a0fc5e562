/*
 * Converts the generic log-on request into each provider's request model, copying date, time and
 * stan by name; none of these converters passes serialNumber on.
 */
@file:JvmName("LogOnReqModelKt")

package transaction.base.models

import transaction.fanava.logOn.models.FALogOnReqModel
import transaction.pardakhtnovin.logOn.models.PNLogOnRequestModel
import transaction.parsian.logOn.models.PALogOnReqModel
import transaction.sadad.logOn.models.SadadLogOnRequestModel
import transaction.sepehr.logon.models.SepehrLogOnRequestModel
import transaction.utility.generateRandomNumber

fun LogOnReqModel.toParsianModel() = PALogOnReqModel(
    date = date,
    time = time,
    stan = stan,
)

fun LogOnReqModel.toFanavaModel() = FALogOnReqModel(
    date = date,
    time = time,
    stan = stan,
)

fun LogOnReqModel.toPardakhtNovinModel() = PNLogOnRequestModel(
    stan = stan,
    date = date,
    time = time,
)

/**
 * Ignores the request's stan and takes a new generateRandomNumber() result instead, so each call
 * draws its own value.
 */
fun LogOnReqModel.toSadadModel() = SadadLogOnRequestModel(
    stan = generateRandomNumber(),
    date = date,
    time = time,
)

fun LogOnReqModel.toSepehrModel() = SepehrLogOnRequestModel(
    stan = stan,
    date = date,
    time = time,
)
