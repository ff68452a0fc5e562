package com.cylanex.t1sdk.card.smartCard

/**
 * Stages of the smart card exchange, declared as applet select, PIN, two key requests.
 */
enum class SmartCardSteps { SELECT_APPLET, PIN, KEY_REQ1, KEY_REQ2 }
