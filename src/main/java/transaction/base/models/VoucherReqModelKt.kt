/*
 * Converts the shared voucher (charge) request into the request model of each processor, with one
 * extension function per target that copies fields by name. The targets take different fields:
 * Pardakht Novin gets no pan, and Sadad and Sepehr get no date or time and receive operatorType
 * through toInt(). Each call builds a new target object from the current field values.
 */
package transaction.base.models

import transaction.fanava.charge.model.FanavaVoucherReqModel
import transaction.pardakhtnovin.charge.voucher.models.PNVoucherReqModel
import transaction.parsian.charge.voucher.PAVoucherReqModel
import transaction.sadad.charge.model.SadadVoucherRequestModel
import transaction.sepehr.charge.models.SepehrVoucherRequestModel

/**
 * Straight field mapping.
 */
fun VoucherReqModel.toParsianModel(): PAVoucherReqModel {
    return PAVoucherReqModel(
        pan = this.pan,
        track2 = this.track2,
        amount = this.amount,
        pin = this.pin,
        operatorType = this.operatorType,
        date = this.date,
        time = this.time,
        stan = this.stan
    )
}

/**
 * No pan is passed to Pardakht Novin; the card data goes only as track2.
 */
fun VoucherReqModel.toPardakhtNovin(): PNVoucherReqModel {
    return PNVoucherReqModel(
        stan = this.stan,
        track2 = this.track2,
        amount = this.amount,
        time = this.time,
        date = this.date,
        pin = this.pin,
        operatorType = this.operatorType
    )
}

/**
 * Fanava takes the same eight fields as Parsian.
 */
fun VoucherReqModel.toFanavaModel(): FanavaVoucherReqModel {
    return FanavaVoucherReqModel(
        pan = this.pan,
        amount = this.amount,
        stan = this.stan,
        date = this.date,
        time = this.time,
        track2 = this.track2,
        pin = this.pin,
        operatorType = this.operatorType
    )
}

/**
 * Date and time are not passed, and operatorType goes through toInt() because the Sadad model
 * takes it as an Int.
 */
fun VoucherReqModel.toSadadModel(): SadadVoucherRequestModel {
    return SadadVoucherRequestModel(
        pan = this.pan,
        track2 = this.track2,
        amount = this.amount,
        operatorType = this.operatorType.toInt(),
        pin = this.pin,
        stan = this.stan
    )
}

/**
 * Same fields and conversion as toSadadModel.
 */
fun VoucherReqModel.toSepehrModel(): SepehrVoucherRequestModel {
    return SepehrVoucherRequestModel(
        pan = this.pan,
        track2 = this.track2,
        amount = this.amount,
        operatorType = this.operatorType.toInt(),
        pin = this.pin,
        stan = this.stan
    )
}
