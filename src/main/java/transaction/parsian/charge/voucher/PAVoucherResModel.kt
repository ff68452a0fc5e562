/*
 * Carries a voucher charge reply with its charge number, serial number and USSD text; a missing
 * stan is read from DataBaseManager.getStan(false).
 */
package transaction.parsian.charge.voucher

import db.DataBaseManager

data class PAVoucherResModel(
    val balance: String,
    val trackingCode: String,
    val chargeNumber: String,
    val serialNumber: String,
    val chargeUSSD: String,
    val responseCode: String,
    val stan: String = DataBaseManager.getStan(false).toString()
)
