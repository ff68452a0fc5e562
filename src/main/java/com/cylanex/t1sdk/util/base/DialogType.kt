/*
 * Four dialog kinds, listed in declaration order.
 */
package com.cylanex.t1sdk.util.base

enum class DialogType {
    REGULAR,
    DANGER,
    WARNING,
    SUCCESS
}
