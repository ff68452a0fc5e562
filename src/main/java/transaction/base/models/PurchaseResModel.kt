/*
 * Carries a gateway's purchase reply as response and tracking codes.
 */
package transaction.base.models

data class PurchaseResModel(
    val responseCode: String,
    val trackingCode: String
)
