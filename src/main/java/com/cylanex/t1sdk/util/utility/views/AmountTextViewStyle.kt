/*
 * Lists four style constants for the amount input field: AMOUNT, NUMBER, PASS and OTHER.
 */
package com.cylanex.t1sdk.util.utility.views

enum class AmountTextViewStyle {
    AMOUNT,
    NUMBER,
    PASS,
    OTHER
}
