/*
 * Holds a bill inquiry result; isPayable is true unless the creator sets it.
 */
package transaction.base.models

data class BillInquireResModel(
    val responseCode: String,
    val trackingCode: String,
    val amount: String,
    val isPayable: Boolean = true
)
