/*
 * Converts the shared bill request into each gateway's own request model, with one extension
 * function per gateway. All but Sepehr pass fields by position, so each call depends on its target
 * constructor's parameter order. The JvmName gives Java callers static methods on BillReqModelKt.
 */
@file:JvmName("BillReqModelKt")

package transaction.base.models

import transaction.fanava.bill.models.FanavaBillReqModel
import transaction.pardakhtnovin.bill.payment.models.PNBillPaymentReqModel
import transaction.parsian.bill.model.ParsianBillReqModel
import transaction.sadad.bill.models.SadadBillRequestModel
import transaction.sepehr.bill.models.SepehrBillRequestModel

/**
 * Parsian gets all nine fields in the same order as the shared model, except that date and time
 * come before stan.
 */
fun BillReqModel.toParsianModel(): ParsianBillReqModel =
    ParsianBillReqModel(pan, track2, amount, pin, billNumber, paymentNumber, date, time, stan)

/**
 * Pardakht Novin takes stan first and time before date, and receives no pan.
 */
fun BillReqModel.toPardakhtNovinModel(): PNBillPaymentReqModel =
    PNBillPaymentReqModel(stan, track2, amount, time, date, pin, billNumber, paymentNumber)

/**
 * Fanava gets date, time and stan before the bill and payment numbers.
 */
fun BillReqModel.toFanavaModel(): FanavaBillReqModel =
    FanavaBillReqModel(pan, track2, amount, pin, date, time, stan, billNumber, paymentNumber)

/**
 * Sadad receives no date or time, and pin follows the payment number.
 */
fun BillReqModel.toSadadModel(): SadadBillRequestModel =
    SadadBillRequestModel(pan, track2, amount, billNumber, paymentNumber, pin, stan)

// The first two parameters keep their defaults
fun BillReqModel.toSepehrModel(): SepehrBillRequestModel =
    SepehrBillRequestModel(
        pan = pan,
        track2 = track2,
        amount = amount,
        billNumber = billNumber,
        paymentNumber = paymentNumber,
        pin = pin,
        stan = stan
    )
