/*
 * Carries the card number and track2 data from one card read.
 */
package com.cylanex.t1sdk.card.reader

data class CardReaderDialogModel(
    val cardNumber: String = "",
    val track2: String = ""
)
