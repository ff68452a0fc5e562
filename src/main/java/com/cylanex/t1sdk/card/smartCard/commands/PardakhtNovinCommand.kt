/*
 * Builds PardakhtNovin card commands as hex APDU strings, with the PIN sent as a two-byte binary
 * number rather than as characters.
 */
package com.cylanex.t1sdk.card.smartCard.commands

import java.nio.ByteBuffer

import transaction.ISO8583.util.BytesUtils

class PardakhtNovinCommand : PardakhtNovinCommandHandler {

    override fun selectAppletCommand(): String {
        return "00A40400080000504E414B435300"
    }
    override fun selectFactoryKeyCommand(): String {
        return "5CBD000000"
    }
    override fun selectMasterKeyCommand(): String {
        return "5CBD010000"
    }
    override fun applyPinCommand(pin: String): String {
        // The PIN is parsed as a decimal int, so non-numeric text throws NumberFormatException,
        // and it is stored big-endian in four bytes.
        val array = ByteBuffer.allocate(4).putInt(pin.toInt()).array()
        // Dropping the first four hex characters keeps the low two bytes, e.g. "1234" is
        // 0x000004D2, giving 04D2 and the command 5C2000000204D200; values above 65535 lose their
        // high bytes.
        val pinTemp = BytesUtils.bytesToHex(array).substring(4, BytesUtils.bytesToHex(array).length)
        return "5C20000002${pinTemp}00"
    }

}
