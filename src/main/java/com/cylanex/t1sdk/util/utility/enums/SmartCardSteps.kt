/*
 * Enumerates four smart-card step labels; no behaviour is attached here.
 */
package com.cylanex.t1sdk.util.utility.enums

enum class SmartCardSteps {
    SELECT_APPLET,
    PIN,
    KEY_REQ1,
    KEY_REQ2,
}
