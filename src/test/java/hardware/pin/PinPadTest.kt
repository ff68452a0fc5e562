/*
 * Drives the pin pad through T1Manager against a registered DeviceService. The master key is
 * loaded before each test, and work keys are sent encrypted under it with tdes. PIN entry outcomes
 * are queued on the device, and an Entry listener reports them through a latch that the test waits
 * on. The MAC test calls getMac both before and after a MAC key is present.
 */
package hardware.pin

import android.os.Looper
import com.android.obtatec.topusdkservice.service.DeviceService
import hardware.DeviceManager
import manager.T1Manager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import transaction.ISO8583.util.BytesUtils
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

@RunWith(RobolectricTestRunner::class)
class PinPadTest {
    private lateinit var device: DeviceService
    private val master = BytesUtils.hexStringToBytes("00112233445566778899AABBCCDDEEFF")

    @Before
    fun bind() {
        val app = RuntimeEnvironment.getApplication()
        device = DeviceService.register(app)
        DeviceManager.bindService(app)
        shadowOf(Looper.getMainLooper()).idle()
        // The key is loaded only after the looper is idled, so the bind started by bindService has
        // completed.
        DeviceManager.getPinPadManager().loadMainKey(master)
    }

    /** 3DES ECB with a double-length key, as a key is sent under the master key. */
    private fun tdes(key: ByteArray, data: ByteArray, mode: Int): ByteArray =
        Cipher.getInstance("DESede/ECB/NoPadding").run {
            // Appending the first 8 bytes gives the 24-byte K1 K2 K1 form that DESede requires
            // from a 16-byte double-length key.
            init(mode, SecretKeySpec(key + key.copyOfRange(0, 8), "DESede"))
            doFinal(data)
        }

    /**
     * Every ending callback releases the latch once. onInputKey only records the length reported
     * on each key press, so four digits give 1, 2, 3, 4.
     */
    private class Entry : IPinPadListener<String> {
        val done = CountDownLatch(1)
        val keys = mutableListOf<Int>()
        var pinBlock: String? = null
        var timedOut = false
        override fun onInputKey(len: Int, pin: String) { keys.add(len) }
        override fun onCancelKeyboard() = done.countDown()
        override fun onSuccess(response: String) { pinBlock = response; done.countDown() }
        override fun onTimeOut() { timedOut = true; done.countDown() }
        override fun onFailure(message: String) = done.countDown()
    }

    private fun enterPin(): Entry = Entry().also {
        T1Manager.getPin("6037991234567893", listener = it)
        // Waits at most five seconds; if no callback arrives, the checks fail on their values
        // instead of hanging.
        it.done.await(5, TimeUnit.SECONDS)
    }

    @Test
    fun pinEntryGivesTheIso0PinBlockUnderThePinKey() {
        val pinKey = BytesUtils.hexStringToBytes("11111111111111112222222222222222")
        // Index 4 receives the PIN key, encrypted under the master key.
        DeviceManager.getPinPadManager().loadWorkKey(4, tdes(master, pinKey, Cipher.ENCRYPT_MODE))
        // The device plays back this queued entry when getPin asks for a PIN.
        device.queuePin(DeviceService.PinEntry.Digits("1234"))

        val entry = enterPin()

        assertEquals(listOf(1, 2, 3, 4), entry.keys)
        // format 0: 041234FFFFFFFFFF xor 0000799123456789 (the 12 PAN digits before the check digit)
        val clear = tdes(pinKey, BytesUtils.hexStringToBytes(entry.pinBlock!!), Cipher.DECRYPT_MODE)
        // Decrypting with the clear PIN key recovers the XOR byte by byte, for example 34 xor 79 =
        // 4D and FF xor 91 = 6E.
        assertEquals("04124D6EDCBA9876", BytesUtils.bytesToHex(clear).uppercase())
    }

    @Test
    fun aPinPadTimeoutReachesTheListener() {
        // Timeout ends the entry through onTimeOut, which sets timedOut before releasing the
        // latch.
        device.queuePin(DeviceService.PinEntry.Timeout)
        assertTrue(enterPin().timedOut)
    }

    @Test
    fun macIsTakenUnderTheMacKeyLoadedUnderTheMasterKey() {
        val data = "Now is the time for all ".toByteArray()
        // no MAC key yet: the pin pad refuses and getMac gives nothing
        assertEquals(0, T1Manager.getMac(data).size)

        val macKey = BytesUtils.hexStringToBytes("0123456789ABCDEFFEDCBA9876543210")
        // Index 5 receives the MAC key, again encrypted under the master key.
        DeviceManager.getPinPadManager().loadWorkKey(5, tdes(master, macKey, Cipher.ENCRYPT_MODE))
        // ISO 9797-1 MAC algorithm 3 (X9.19) test vector
        assertEquals("A1C72E74EA3FA9B6", BytesUtils.bytesToHex(T1Manager.getMac(data)).uppercase())
    }
}
