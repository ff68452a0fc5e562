package transaction.parsian.bill.model

/**
 * Response model for Parsian bill inquiry
 *
 * @param responseCode storable business server response code
 * @param trackingCode storable bill tracking code
 */
data class ParsianBillResModel(
    val responseCode: String,
    val trackingCode: String
)
