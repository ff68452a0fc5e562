/*
 * Carries a bill payment's response code and tracking code as plain strings.
 */
package transaction.base.models

data class BillResModel(
    val responseCode: String,
    val trackingCode: String
)
