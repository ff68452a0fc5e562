/*
 * Maps the shared configuration request onto each gateway's configuration model. Parsian and
 * Sepehr use named arguments, so any parameters not listed keep their defaults. Fanava and
 * Pardakht Novin take serial number and stan by position, in opposite orders.
 */
@file:JvmName("ConfigurationReqModelKt")

package transaction.base.models

import transaction.fanava.configuration.models.FAConfigurationReqModel
import transaction.pardakhtnovin.configuration.models.PNConfigurationRequestModel
import transaction.parsian.configuration.models.PAConfigurationReqModel
import transaction.sadad.configuration.models.SadadConfigurationRequestModel
import transaction.sepehr.configuration.models.SepehrConfigurationRequestModel
import transaction.utility.generateRandomNumber

// Every other parameter keeps its default
fun ConfigurationReqModel.toParsianModel(): PAConfigurationReqModel = PAConfigurationReqModel(
    serialNumber = serialNumber
)

/**
 * Here the order is serial number first, then stan.
 */
fun ConfigurationReqModel.toFanavaModel(): FAConfigurationReqModel =
    FAConfigurationReqModel(serialNumber, stan)

/**
 * Marked internal, so only this module can call it, and stan precedes serial number.
 */
internal fun ConfigurationReqModel.toPardakhtNovinModel(): PNConfigurationRequestModel =
    PNConfigurationRequestModel(stan, serialNumber)

/**
 * The first argument is a fresh generateRandomNumber() result on each call, and the request's stan
 * is not passed on.
 */
fun ConfigurationReqModel.toSadadModel(): SadadConfigurationRequestModel =
    SadadConfigurationRequestModel(generateRandomNumber(), serialNumber)

/**
 * As with Parsian, only the serial number (and stan) are passed on.
 */
fun ConfigurationReqModel.toSepehrModel(): SepehrConfigurationRequestModel =
    SepehrConfigurationRequestModel(serialNumber = serialNumber, stan = stan)
