/*
 * Contract for the Sadad two-applet flow, where select, PIN and key-read commands are issued per
 * applet; the key reads take the card index.
 */
package com.cylanex.t1sdk.card.smartCard.commands

interface SadadCommandHandler : BaseCommandHandler {
    fun selectCommandA(): String
    fun applyAPasswordA(pin: String): String
    fun getPublicKeyFromAppletA(cardAIndex: Int): String
    fun getPrivateKeyFromAppletA(cardAIndex: Int): String
    fun selectCommandC(): String
    fun applyPasswordC(pin: String): String
    fun getInitMasterKey(cardCIndex: Int): String
    fun getInitMacKey(cardCIndex: Int): String
    fun getInitDataKey(cardCIndex: Int): String
    fun getMasterKey(cardCIndex: Int): String
    fun getMacKey(cardCIndex: Int): String
    fun getDataKey(cardCIndex: Int): String
}
