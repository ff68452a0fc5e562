/*
 * Carries the response code returned for a settlement request.
 */
package transaction.parsian.settlement.models

data class PASettlementResModel(var responseCode: String)
