package com.cylanex.t1sdk.card.smartCard.commands

import org.junit.Assert.assertEquals
import org.junit.Test

/** The APDUs the Sadad key-card screens send: PIN verify with its length byte, key reads with the index byte. */
class SadadCommandTest {
    private val command = SadadCommand()

    @Test
    fun pinVerifyCarriesTheLengthThenThePinAsAsciiHex() {
        assertEquals("A82000000431323334", command.applyAPasswordA("1234"))
        assertEquals(command.applyAPasswordA("9876"), command.applyPasswordC("9876"))
    }

    @Test
    fun keyReadsPutTheCardIndexInP1AndTheKeyNumberInP2() {
        assertEquals("A8B30C0000", command.getPublicKeyFromAppletA(12))
        assertEquals("A8B4010000", command.getPrivateKeyFromAppletA(1))
        assertEquals("A8B0030100", command.getInitMacKey(3))
        assertEquals("A8B01A0500", command.getDataKey(26))
    }
}
