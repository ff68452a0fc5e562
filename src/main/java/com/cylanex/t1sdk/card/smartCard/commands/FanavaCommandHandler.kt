package com.cylanex.t1sdk.card.smartCard.commands

interface FanavaCommandHandler : CommandHandler {
    fun selectMainApplet(): String
    /**
     * len is appended verbatim after "00C00000", with no padding or conversion.
     */
    fun selectFinalKey(len: String): String
}
