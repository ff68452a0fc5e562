/*
 * Builds each Fanava card command as a hex APDU string; only applyPinCommand and selectFinalKey
 * depend on their input.
 */
package com.cylanex.t1sdk.card.smartCard.commands

class FanavaCommand : FanavaCommandHandler {
    override fun selectAppletCommand(): String {
        return "00A404000F66616E6176612E6B63632E7665726900"
    }

    override fun applyPinCommand(pin: String): String {
        var pinTemp = ""
        pin.forEach {
            pinTemp += "3" + it
        }
        // Each digit is prefixed with "3", giving its ASCII code in hex, and the length is written
        // in decimal after a fifth zero, so "1234" gives B4CC00000431323334 followed by 00.
        pinTemp = "B4CC00000${pin.length}$pinTemp" + "00"
        return pinTemp
    }

    override fun selectMasterKeyCommand(): String {
        return "B4C1000000"
    }

    override fun selectMainApplet(): String {
        return "00A4040000"
    }

    override fun selectFinalKey(len: String): String {
        return "00C00000$len"
    }

}
