package transaction.base.models

import transaction.fanava.charge.model.FanavaVoucherReqModel
import transaction.pardakhtnovin.charge.voucher.models.PNVoucherReqModel
import transaction.parsian.charge.voucher.PAVoucherReqModel
import transaction.sadad.charge.model.SadadVoucherRequestModel
import transaction.sepehr.charge.models.SepehrVoucherRequestModel

/**
 * Straight field mapping; Parsian names the operator code operatreCode and the STAN, date and time
 * reqStan, reqDate and reqTime.
 */
fun VoucherReqModel.toParsianModel(): PAVoucherReqModel {
    return PAVoucherReqModel(
        pan = this.pan,
        track = this.track2,
        amount = this.amount,
        pin = this.pin,
        operatreCode = this.operatorType,
        reqDate = this.date,
        reqTime = this.time,
        reqStan = this.stan
    )
}

/**
 * No pan is passed to Pardakht Novin; the card data goes only as track2Data.
 */
fun VoucherReqModel.toPardakhtNovin(): PNVoucherReqModel {
    return PNVoucherReqModel(
        stan = this.stan,
        track2Data = this.track2,
        amount = this.amount,
        time = this.time,
        date = this.date,
        pin = this.pin,
        codeChargeSite = this.operatorType
    )
}

fun VoucherReqModel.toFanavaModel(): FanavaVoucherReqModel {
    return FanavaVoucherReqModel(
        pan = this.pan,
        amount = this.amount,
        stan = this.stan,
        date = this.date,
        time = this.time,
        track2Data = this.track2,
        pin = this.pin,
        codeChargeSite = this.operatorType
    )
}

/**
 * operatorType must hold digits: toInt() throws NumberFormatException otherwise. Date and time are
 * not passed to Sadad.
 */
fun VoucherReqModel.toSadadModel(): SadadVoucherRequestModel {
    return SadadVoucherRequestModel(
        pan = this.pan,
        track2Data = this.track2,
        amount = this.amount,
        codeChargeSite = this.operatorType.toInt(),
        pin = this.pin,
        stan = this.stan
    )
}

/**
 * Same numeric rule for operatorType as the Sadad mapping; date and time are dropped.
 */
fun VoucherReqModel.toSepehrModel(): SepehrVoucherRequestModel {
    return SepehrVoucherRequestModel(
        pan = this.pan,
        track2Data = this.track2,
        amount = this.amount,
        codeChargeSite = this.operatorType.toInt(),
        pin = this.pin,
        stan = this.stan
    )
}
