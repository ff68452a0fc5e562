/*
 * Holds a settlement result, which is only the provider's response code.
 */
package transaction.base.models

data class SettlementResModel(
    val responseCode: String
)
