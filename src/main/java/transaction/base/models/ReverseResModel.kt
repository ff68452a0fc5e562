/*
 * Carries a gateway's reversal reply as response and tracking codes.
 */
package transaction.base.models

data class ReverseResModel(
    val responseCode: String,
    val trackingCode: String
)
