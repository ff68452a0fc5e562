/*
 * Carries a voucher request. Unlike TopUpReqModel, operatorType is a String, and the default stan
 * comes from DataBaseManager.getStan(true), called on each construction that omits it.
 */
package transaction.base.models

import db.DataBaseManager
import transaction.utility.getISOCurrentDate
import transaction.utility.getISOCurrentTime

data class VoucherReqModel(
    val pan: String,
    val track2: String,
    val amount: String,
    val pin: String,
    val operatorType: String,
    val date: String = getISOCurrentDate(),
    val time: String = getISOCurrentTime(),
    val stan: String = DataBaseManager.getStan(true).toString()
)
