/*
 * Holds a single mutable response code string for a reversal.
 */
package transaction.parsian.reverse.models

data class PAReverseResModel(
    var responseCode: String
)
