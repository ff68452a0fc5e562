/*
 * Two-valued outcome marker holding either SUCCESS or ERROR.
 */
package com.cylanex.t1sdk.util.utility.enums

enum class ResultType {
    SUCCESS,
    ERROR,
}
