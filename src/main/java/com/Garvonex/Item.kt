/*
 * One invoice line as decoded by Gson; print sizes the receipt bitmap with one row block per item.
 */
package com.Garvonex

data class Item (
    val amount: Long,
    val fee: Long,
    val total: Long,
    val sstid: String,
    val discount: Long,
    val vatAmount: Long,
    val sstName: String,
    val constructionFee: Long,
    val sellerProfit: Long,
    val exchangeRate: Long,
    val sstCurrencyValue: Long,
    val currencyPSPD: Long,
    val buyerRateOfSell: Long,
)
