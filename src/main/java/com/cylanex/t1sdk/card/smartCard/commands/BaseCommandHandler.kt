/*
 * Smallest command contract, shared by the Sadad and PIN-based handlers: applet selection returned
 * as hex.
 */
package com.cylanex.t1sdk.card.smartCard.commands

interface BaseCommandHandler {
    fun selectAppletCommand(): String
}
