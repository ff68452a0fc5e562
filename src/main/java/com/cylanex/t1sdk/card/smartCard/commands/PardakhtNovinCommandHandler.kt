/*
 * Adds factory key selection to the common PIN and master key commands.
 */
package com.cylanex.t1sdk.card.smartCard.commands

interface PardakhtNovinCommandHandler : CommandHandler {
    fun selectFactoryKeyCommand(): String
}
