/*
 * Carries a voucher purchase result; when no stan is given, each construction calls
 * DataBaseManager.getStan(false) to fill it.
 */
package transaction.base.models

import db.DataBaseManager

data class VoucherResModel(
    val balance: String = "",
    val trackingCode: String,
    //شماره شارژ
    val chargeNumber: String,
    //شماره سریال
    val serialNumber: String,
    val chargeUSSD: String = "",

    val responseCode: String,

    val stan: String = DataBaseManager.getStan(false).toString()
)
