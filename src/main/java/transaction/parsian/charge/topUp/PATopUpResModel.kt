/*
 * Carries a top-up reply; when no stan is given, each instance reads one from
 * DataBaseManager.getStan(false).
 */
package transaction.parsian.charge.topUp

import db.DataBaseManager

data class PATopUpResModel(
    val balance: String,
    val trackingCode: String,
    val responseCode: String,
    val stan: String = DataBaseManager.getStan(false).toString()
)
