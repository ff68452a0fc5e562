package transaction.parsian.balance.models

/**
 * Response model for Parsian balance inquiry
 *
 * @param balance storable final cash balance
 */
data class PABalanceResModel(
    val balance: String,
    val availableBalance: String
)
