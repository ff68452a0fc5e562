/*
 * Holds balance-inquiry results, with every value, amounts included, kept as a string.
 */
package transaction.base.models

data class BalanceResModel(
    val balance: String,
    val availableBalance: String,
    val responseCode: String,
    val trackingCode: String
)
