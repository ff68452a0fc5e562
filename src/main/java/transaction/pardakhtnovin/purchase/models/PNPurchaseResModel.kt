/*
 * Pairs the tracking code of a purchase with its response code.
 */
package transaction.pardakhtnovin.purchase.models

data class PNPurchaseResModel(val trackingCode: String, val responseCode: String)
