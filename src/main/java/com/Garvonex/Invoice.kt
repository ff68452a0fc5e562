/*
 * Top-level shape that print's JSON is decoded into; the item count sets the bitmap height.
 */
package com.Garvonex

data class Invoice (val items: List<Item>, val header: Header)
