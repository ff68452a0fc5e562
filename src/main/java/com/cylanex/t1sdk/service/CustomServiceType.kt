/*
 * Lists the kinds of custom service a navigation destination can receive.
 */
package com.cylanex.t1sdk.service

enum class CustomServiceType {
    ADVICE,
    REVERSE,
    PRINT,
    LAST_ADVICE,
    LAST_REVERSE
}
