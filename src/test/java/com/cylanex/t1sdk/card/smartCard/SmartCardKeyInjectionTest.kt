/*
 * Drives the Sadad and the other key-card injection screens from end to end. Each screen is opened
 * from the logged-on main screen with a queued chip card, whose script maps each APDU the screen
 * sends to its answer. openFromMain must run first in every test: it launches, waits for logon,
 * clears the master-key flag and queues the card, and only then navigates, so the screen finds the
 * card. The Sadad tests fill the PIN form through enterSadadPins, then read the stored keys or the
 * toast. The other test checks the injected master key by loading a MAC key under it on the pin
 * pad and using it.
 */
package com.cylanex.t1sdk.card.smartCard

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.navigation.Navigation
import com.android.obtatec.topusdkservice.service.DeviceService
import com.android.obtatec.topusdkservice.service.DeviceService.Companion.hex
import com.cylanex.t1sdk.R
import com.cylanex.t1sdk.T1Screens
import com.cylanex.t1sdk.main.T1MainFragment
import com.cylanex.t1sdk.util.utility.zlh.isLogOnCompleted
import com.cylanex.t1sdk.util.utility.zlh.library.ZLH
import java.math.BigInteger
import java.security.interfaces.RSAPrivateKey
import javax.crypto.Cipher
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/**
 * The key-injection screens, navigated to as the main screen does, on a chip card of the device stand-in whose APDU
 * script answers the commands they send: each stores its keys, sets the master-key flag and returns to the main
 * screen; a wrong card PIN gets the screen's own message.
 */
@RunWith(RobolectricTestRunner::class)
class SmartCardKeyInjectionTest {
    private val run = T1Screens()

    @After
    fun tearDown() = run.close()

    /** The main screen after its configuration and logon; the flag cleared, as on a terminal with no master key. */
    private fun openFromMain(destination: Int, chip: Map<String, String>) {
        run.launch()
        run.waitFor("logon", 120) { run.fragment<T1MainFragment>() != null && isLogOnCompleted() }
        // Cleared here so that a flag found set later can only have been set by the screen under
        // test.
        ZLH.put("zlhMasterKeyInjected", false)
        // The card is queued before the navigation, so it is already there when the screen starts
        // to talk to it; its script answers only the commands listed in the map.
        run.device.queueCard(DeviceService.Card.Chip("3B00", chip))
        Navigation.findNavController(run.activity, R.id.navHostT1).navigate(destination)
    }

    private fun type(container: Int, text: String) =
        run.view<View>(container).findViewById<EditText>(R.id.etAmountInput).setText(text)

    private fun confirm() = run.view<View>(R.id.btnEnterPinSmartCardFragment).findViewById<View>(R.id.rootButtonView).performClick()

    /**
     * Six key reads with P1 02, which is the card C index typed as "2", and P2 the key number
     * 0..5. Key n answers 0x1111 × (n+1) as 32 hex digits followed by 9000. So key 0 gives …1111
     * and key 5 gives …6666, the values asserted as the terminal master key and the init data key.
     */
    private val sadadKeys = (0..5).associate { "A8B002%02X00".format(it) to "%032X".format(0x1111 * (it + 1)) + "9000" }

    /**
     * Script for both Sadad tests, in which only the answer to the card A PIN verify varies; per
     * SadadCommandTest, A82000000431323334 is the verify built for PIN 1234.
     */
    private fun sadadCard(pinAnswer: String) = mapOf(
        "00A404000B53414441444B4D53410101" to "9000",
        "A82000000431323334" to pinAnswer,
        "A8B3010000" to "0A0B0C9000",
        "A8B4010000" to "0D0E0F9000",
        "00A404000B53414441444B4D53430303" to "9000",
        "A82000000435363738" to "019000",
    ) + sadadKeys

    /**
     * Waits until the Sadad PIN screen has inflated its inputs, fills card A's index and PIN and
     * card C's index and PIN, then presses confirm; indexA lets a test feed a malformed index.
     */
    private fun enterSadadPins(indexA: String = "1") {
        run.waitFor("the Sadad PIN screen") { run.fragment<SadadSmartCardPinFragment>()?.view?.findViewById<View>(R.id.etAmountInput) }
        run.waitFor("the fields") {
            type(R.id.llCardAIndexSmartCardPinFragment, indexA)
            type(R.id.llCardAPinSmartCardPinFragment, "1234")
            type(R.id.llCardCIndexSmartCardPinFragment, "2")
            type(R.id.llCardCPinSmartCardPinFragment, "5678")
            true
        }
        confirm()
    }

    @Test
    fun sadadCardStoresItsKeysAndReturnsToTheMainScreen() {
        openFromMain(R.id.sadadSmartCardFragment, sadadCard("019000"))
        enterSadadPins()
        run.waitFor("the main screen with the flag set") { run.fragment<T1MainFragment>() != null && ZLH.get("zlhMasterKeyInjected", false) }
        // The public and private key answers are stored without their trailing 9000 status word.
        assertEquals("0A0B0C", ZLH.get("SadadPublicRSAKey", ""))
        assertEquals("0D0E0F", ZLH.get("SadadPrivateRSAKey", ""))
        assertEquals("00000000000000000000000000001111", ZLH.get("SadadTerminalMasterKey", ""))
        assertEquals("00000000000000000000000000006666", ZLH.get("SadadInitDataKey", ""))
    }

    @Test
    fun aWrongSadadIndexOrCardPinGetsItsMessage() {
        openFromMain(R.id.sadadSmartCardFragment, sadadCard("00029000"))
        // Index "1#" is refused with the input-parameters message, which is checked before the
        // retry.
        enterSadadPins(indexA = "1#")
        run.waitFor("the message") { ShadowToast.getTextOfLatestToast() == "پارامتر های ورودی اشتباه می باشد." }
        // The retry with a good index reaches the card, whose PIN answer 00029000 leads to the
        // card-A wrong-PIN message with the tries count 02.
        enterSadadPins()
        run.waitFor("the message") { ShadowToast.getTextOfLatestToast()?.contains("رمز کارت اول اشتباه میباشد. تعداد دفعات قابل تست:02") }
        // Neither attempt sets the master-key flag.
        assertFalse(ZLH.get("zlhMasterKeyInjected", false))
    }

    @Test
    fun otherPspCardLoadsItsMasterKeyUnderTheTransportKey() {
        // the terminal's transport key, and the master key the card holds RSA-encrypted under the app's key pair
        val tek = hex("0123456789ABCDEFFEDCBA9876543210")
        val master = hex("00112233445566778899AABBCCDDEEFF")
        // Triple-DES encryption of the master key under the TEK.
        val encryptedMaster = DeviceService.tdes(tek, master, Cipher.ENCRYPT_MODE)
        // The pin pad holds the TEK at index 1 before the screen runs, so it can turn
        // encryptedMaster back into the master key.
        run.pinPad.loadTEK(1, tek, null)
        val rsa = SmartCardEnterPinFragment().createPrivateKey() as RSAPrivateKey
        // Raw RSA with exponent 65537 over the modulus of the private key the screen itself
        // creates, padded to at least 256 hex digits and followed by 9000. That private key turns
        // the answer back into the given bytes.
        fun sealed(key: ByteArray) = "%0256X".format(BigInteger(1, key).modPow(BigInteger.valueOf(65537), rsa.modulus)) + "9000"
        openFromMain(R.id.smartCardEnterCardFragment, mapOf(
            "00A4040000" to "9000",
            "00A40400080000504E414B435300" to "9000",
            "5C2000000204D200" to "9000",
            "5CBD000000" to sealed(hex("0F0E0D0C0B0A09080706050403020100")),
            "5CBD010000" to sealed(encryptedMaster),
        ))
        // The enter-card screen moves on to the PIN screen once its card exchanges succeed.
        run.waitFor("the PIN screen") { run.fragment<SmartCardEnterPinFragment>()?.view?.findViewById<View>(R.id.rootButtonView) }
        run.view<EditText>(R.id.edtEnterPassSmartCardPinFragment).setText("1234")
        confirm()
        run.waitFor("the main screen with the flag set") { run.fragment<T1MainFragment>() != null && ZLH.get("zlhMasterKeyInjected", false) }

        // the pin pad now holds that master key: a MAC key loaded under it MACs as the plain key does
        val macKey = hex("89ABCDEF0123456776543210FEDCBA98")
        // The MAC key goes in encrypted under the plain master key, and the pin pad can only
        // recover it if it now holds that master key.
        run.pinPad.loadWorkKey(5, 1, 1, DeviceService.tdes(master, macKey, Cipher.ENCRYPT_MODE), null)
        val data = "0200 test".toByteArray()
        val mac = ByteArray(8)
        run.pinPad.getMac(Bundle().apply { putInt("wkeyid", 1); putByteArray("data", data) }, mac)
        // Equal MACs show that the master key passed from the card, through RSA and the TEK, into
        // the pin pad.
        assertArrayEquals(DeviceService.retailMac(macKey, data), mac)
    }
}
