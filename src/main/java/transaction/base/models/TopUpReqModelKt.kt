/*
 * Maps the shared top-up request onto each provider's top-up request type using named arguments,
 * so each provider gets only the fields its model accepts. The JvmName annotation sets the Java
 * facade class to TopUpReqModelKt; without it the class would be TopUpReqModelKtKt. These
 * functions overload the settlement converters of the same names by receiver type.
 */
@file:JvmName("TopUpReqModelKt")

package transaction.base.models

import transaction.fanava.charge.model.FanavaTopUpReqModel
import transaction.pardakhtnovin.charge.topUp.models.PNTopUpReqModel
import transaction.parsian.charge.topUp.PATopUpReqModel
import transaction.sadad.charge.model.SadadTopUpRequestModel
import transaction.sepehr.charge.models.SepehrTopUpRequestModel

/**
 * Parsian gets every field except operatorType.
 */
fun TopUpReqModel.toParsianModel(): PATopUpReqModel {
    return PATopUpReqModel(
        pan = this.pan,
        track2 = this.track2,
        amount = this.amount,
        phone = this.phone,
        pin = this.pin,
        date = this.date,
        time = this.time,
        stan = this.stan
    )
}
/**
 * Pardakht Novin omits pan and takes phone under the name phoneNumber.
 */
fun TopUpReqModel.toPardakhtNovin() : PNTopUpReqModel{
    return PNTopUpReqModel(
        stan = this.stan,
        track2 = this.track2,
        amount = this.amount,
        time = this.time,
        date = this.date,
        pin = this.pin,
        operatorType = this.operatorType,
        phoneNumber = this.phone
    )
}
/**
 * Fanava is the only target here that receives all nine fields.
 */
fun TopUpReqModel.toFanavaModel(): FanavaTopUpReqModel {
    return FanavaTopUpReqModel(
         pan=pan,
         amount=amount,
         stan=stan,
         date=date,
         time=time,
        track2 = track2,
        pin= pin,
         phone=phone,
         operatorType = operatorType

    )
}
/**
 * Sadad, like Sepehr below, drops date and time, so the construction-time defaults never reach it.
 */
fun TopUpReqModel.toSadadModel(): SadadTopUpRequestModel{
    return SadadTopUpRequestModel(
        pan=pan,
        track2 = track2,
        amount = amount,
        phoneNumber = phone,
        operatorType = operatorType,
        pin = pin,
        stan = stan
        )

}

fun TopUpReqModel.toSepehrModel(): SepehrTopUpRequestModel {
    return SepehrTopUpRequestModel(
        pan= pan,
        track2 = track2,
        amount =amount,
        phoneNumber =phone,
        operatorType=operatorType,
        pin=pin,
        stan=stan
        )

}
