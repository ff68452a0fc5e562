/*
 * Receipt header that Gson decodes in print; its pattern picks the per-item row height used to
 * size the bitmap.
 */
package com.Garvonex

data class Header (
    val taxId: String,
    val creationDate:String,
    val buyerTradeName: String,
    val total: Long,
    val totalAfterDiscount: Long,
    val totalVatAmount: Long,
    val totalPreDiscount: Long,
    val totalDiscount: Long,
    val buyerEconomicCode: Long,
    val externalNumber: String,
    val pattern : Int,
)
