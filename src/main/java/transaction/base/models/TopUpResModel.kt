/*
 * Holds a top-up result: response code, tracking code and stan.
 */
package transaction.base.models

data class TopUpResModel(
    val responseCode: String,
    val trackingCode: String,
    val stan: String
)
