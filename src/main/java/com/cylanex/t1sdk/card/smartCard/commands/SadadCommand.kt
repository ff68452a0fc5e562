/*
 * Builds the Sadad commands for two applets, A and C, as hex strings. Each applet is selected,
 * then its PIN is checked, and then key reads are issued with a card index. Applet A gives public
 * and private keys. Applet C gives six keys, split into initial and current master, MAC and data
 * keys.
 */
package com.cylanex.t1sdk.card.smartCard.commands

import transaction.ISOBeyranvand.utils.StringUtil

class SadadCommand : SadadCommandHandler {

    override fun selectCommandA(): String {
        return "00A404000B53414441444B4D53410101"
    }

    /**
     * The PIN length is written in decimal right after the prefix, and the PIN follows as hex
     * ASCII with no trailing byte, e.g. "1234" gives A820000004 and then the hex of "1234";
     * applyPasswordC builds the same string.
     */
    override fun applyAPasswordA(pin: String): String {
        return "A82000000" + pin.length + StringUtil.asciiToHex(pin)
    }

    /**
     * The index converted by intToHexString sits between the instruction and the trailing 0000;
     * the private key command differs only in B4 instead of B3.
     */
    override fun getPublicKeyFromAppletA(cardAIndex: Int): String {
        return "A8B3" + StringUtil.intToHexString(cardAIndex) + "0000"
    }

    override fun getPrivateKeyFromAppletA(cardAIndex: Int): String {
        return "A8B4" + StringUtil.intToHexString(cardAIndex) + "0000"
    }

    override fun selectCommandC(): String {
        return "00A404000B53414441444B4D53430303"
    }

    override fun applyPasswordC(pin: String): String {
        return "A82000000" + pin.length + StringUtil.asciiToHex(pin)
    }

    /**
     * All six applet C key reads share A8B0 and the index; the next byte 00 to 05 picks the
     * initial master, MAC and data keys and then the current master, MAC and data keys.
     */
    override fun getInitMasterKey(cardCIndex: Int): String {
        return "A8B0" + StringUtil.intToHexString(cardCIndex) + "0000"
    }

    override fun getInitMacKey(cardCIndex: Int): String {
        return "A8B0" + StringUtil.intToHexString(cardCIndex) + "0100"
    }

    override fun getInitDataKey(cardCIndex: Int): String {
        return "A8B0" + StringUtil.intToHexString(cardCIndex) + "0200"
    }

    override fun getMasterKey(cardCIndex: Int): String {
        return "A8B0" + StringUtil.intToHexString(cardCIndex) + "0300"
    }

    override fun getMacKey(cardCIndex: Int): String {
        return "A8B0" + StringUtil.intToHexString(cardCIndex) + "0400"
    }

    override fun getDataKey(cardCIndex: Int): String {
        return "A8B0" + StringUtil.intToHexString(cardCIndex) + "0500"
    }

    override fun selectAppletCommand(): String {
        return ""
    }
}
