/*
 * Adds PIN verification and master key selection to applet selection; the Fanava and PardakhtNovin
 * handlers build on it.
 */
package com.cylanex.t1sdk.card.smartCard.commands

interface CommandHandler : BaseCommandHandler {
    fun applyPinCommand(pin: String): String
    fun selectMasterKeyCommand(): String
}
