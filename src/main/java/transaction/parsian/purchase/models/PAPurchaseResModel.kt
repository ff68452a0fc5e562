/*
 * Holds a purchase reply's balance, available balance, tracking code and response code as strings.
 */
package transaction.parsian.purchase.models

data class PAPurchaseResModel
    (
    val balance: String,
    val availableBalance: String,
    val trackingCode: String,
    val responseCode: String,
)
