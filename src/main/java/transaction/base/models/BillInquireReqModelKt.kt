/*
 * Maps BillInquireReqModel to two bill inquiry request models; pan, track2, amount and pin are
 * carried into neither.
 */
@file:JvmName("BillInquireReqModelKt")

package transaction.base.models

import transaction.fanava.bill.models.FanavaBillInquiryReqModel
import transaction.pardakhtnovin.bill.inquire.models.PNBillInquireReqModel

/**
 * Positional order is stan, time, date, billNumber, paymentNumber.
 */
fun BillInquireReqModel.toPardakhtNovinModel() =
    PNBillInquireReqModel(stan, time, date, billNumber, paymentNumber)

/**
 * Here date precedes time and paymentNumber precedes billNumber, the reverse of the mapping above.
 */
fun BillInquireReqModel.toFanavaModel() =
    FanavaBillInquiryReqModel(stan, date, time, paymentNumber, billNumber)
