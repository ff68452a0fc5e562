/*
 * Holds one result row's label and value; both default to empty.
 */
package com.cylanex.t1sdk.result

data class ResultAdapterModel(
        val title:String="",
        val value:String="")
