package transaction.base.features

import android.app.Application
import android.os.Looper
import com.android.obtatec.topusdkservice.service.DeviceService
import com.cylanex.t1sdk.util.utility.zlh.getMerchantID
import com.cylanex.t1sdk.util.utility.zlh.getTerminalID
import com.cylanex.t1sdk.util.utility.zlh.library.ZLH
import com.cylanex.t1sdk.util.utility.zlh.saveSadadInitMacKey
import com.cylanex.t1sdk.util.utility.zlh.saveSadadPrivateKey
import com.cylanex.t1sdk.util.utility.zlh.saveSadadPublicKey
import com.cylanex.t1sdk.util.utility.zlh.setMerchantID
import com.cylanex.t1sdk.util.utility.zlh.setSerialNumber
import com.cylanex.t1sdk.util.utility.zlh.setTerminalID
import db.DataBaseManager
import hardware.DeviceManager
import java.io.DataInputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.security.KeyPairGenerator
import java.security.interfaces.RSAPrivateKey
import javax.crypto.Cipher
import kotlin.concurrent.thread
import manager.T1Manager
import org.bouncycastle.crypto.engines.DESEngine
import org.bouncycastle.crypto.macs.ISO9797Alg3Mac
import org.bouncycastle.crypto.params.KeyParameter
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import transaction.ISO8583.util.BytesUtils
import transaction.base.PSP
import transaction.base.models.BalanceReqModel
import transaction.base.models.BalanceResModel
import transaction.base.models.ConfigurationReqModel
import transaction.base.models.PurchaseReqModel
import transaction.base.models.PurchaseResModel
import transaction.socket.ISocketListener

/**
 * One request per PSP as FeatureFactory builds it, compared byte for byte with the frame worked out
 * by hand (2-byte length, 5-byte header, MTI, bitmap, fields), and the reply read back. Sepehr has
 * none: every Sepehr request is MACed with BaseSepehr.Master_Key, which is a placeholder.
 */
@RunWith(RobolectricTestRunner::class)
class PspRequestTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val track2 = "6037991234567893=29121010000000000000"
    // F35: 37 digits, '=' as D, an F to fill the last byte
    private val f35 = "37" + "6037991234567893D29121010000000000000F"
    private val pin = "0123456789ABCDEF"
    // F41 "12345678" and F42 "123456789012345" as ASCII
    private val f41f42 = "3132333435363738" + "313233343536373839303132333435"
    // tags 01 "SN1", 02 "2.1", 03 "0": 2-digit length (characters + 1), tag, hex of the value
    private val ltv = "0401534E31" + "0402322E31" + "020330"

    @Before
    fun setUp() {
        ZLH.init(app).build()
        DataBaseManager.bindDatabase(app)
        shadowOf(app.packageManager).installPackage(app.packageManager.getPackageInfo(app.packageName, 0).apply { versionName = "2.1" })
        setSerialNumber("SN1")
        setTerminalID("12345678")
        setMerchantID("123456789012345")
    }

    @Test
    fun fanavaPurchase() {
        bindPinPad()
        var result: PurchaseResModel? = null
        val frame = exchange("6001130000" + "0210" + "0000000002000000" + "3030") {
            FeatureFactory.getPurchase<PurchaseResModel>(app, PSP.FANAVA,
                PurchaseReqModel("6037991234567893", "120000", "1217", "130000", "123", track2, pin))
                .run(listener { result = it })
        }
        val body = "0200" + "30380580" + "20C19001" + "000000" + "000000120000" + "000123" + "130000" + "1217" +
            "0021" + "0275" + "00" + f35 + f41f42 + "0016" + ltv + "021534" + "0364" + pin
        assertEquals(framed("6001130000", body + pinPadMac(body)), BytesUtils.bytesToHex(frame))
        assertEquals(PurchaseResModel("00", ""), result)
    }

    @Test
    fun pardakhtNovinBalance() {
        bindPinPad()
        // reply: F39 "00", F54 sign 0001 with 150000 and 120000, F64 the MAC over the reply
        val f54 = BytesUtils.bytesToHex(("0001" + "0000" + "000000150000" + "00000000" + "000000120000").toByteArray())
        val reply = "0110" + "0000000002000401" + "3030" + "0040" + f54
        var result: BalanceResModel? = null
        val frame = exchange("6000010000" + reply + pinPadMac(reply)) {
            FeatureFactory.getBalance<BalanceResModel>(app, PSP.PARDAKHT_NOVIN,
                BalanceReqModel("6037991234567893", "1217", "130000", "123", track2, pin))
                .run(listener { result = it })
        }
        val body = "0100" + "20380580" + "20C11001" + "310000" + "000123" + "130000" + "1217" +
            "0021" + "0001" + "00" + f35 + f41f42 + "0013" + ltv + pin
        assertEquals(framed("6000010000", body + pinPadMac(body)), BytesUtils.bytesToHex(frame))
        assertEquals(BalanceResModel("150000", "120000", "00", ""), result)
    }

    @Test
    fun sadadConfiguration() {
        // the initial MAC key as the Sadad provisioning leaves it: RSA-encrypted, with the RSA key in the store
        val macKey = "0123456789ABCDEFFEDCBA9876543210"
        val rsa = KeyPairGenerator.getInstance("RSA").apply { initialize(1024) }.genKeyPair()
        saveSadadPublicKey((rsa.private as RSAPrivateKey).modulus.toString(16))
        saveSadadPrivateKey((rsa.private as RSAPrivateKey).privateExponent.toString(16))
        saveSadadInitMacKey(BytesUtils.bytesToHex(Cipher.getInstance("RSA/ECB/NoPadding")
            .apply { init(Cipher.ENCRYPT_MODE, rsa.public) }.doFinal(BytesUtils.hexStringToBytes(macKey))))
        // reply: 3 header bytes before the MTI (the app puts 60 80 in front), F39 "00", F63 with TID and MID
        val f63 = BytesUtils.bytesToHex(("00000000" + "87654321" + "543210987654321").toByteArray())
        var done = false
        val frame = exchange("B50007" + "0810" + "0000000002000002" + "3030" + "0031" + f63) {
            FeatureFactory.getConfiguration<Unit>(app, PSP.SADAD, ConfigurationReqModel("SN1"))
                .run(listener { done = true })
        }
        val hex = BytesUtils.bytesToHex(frame)
        val stan = hex.substring(40, 46) // F11 is random: taken from the frame
        val body = "0800" + "20200580" + "00C00021" + "930000" + stan + "0021" + "0007" + "14" +
            BytesUtils.bytesToHex("00002348000000000002101".toByteArray()) +
            "0030" + BytesUtils.bytesToHex("30000000290006300000003SN10004".toByteArray())
        val mac = ISO9797Alg3Mac(DESEngine()).run {
            init(KeyParameter(BytesUtils.hexStringToBytes(macKey)))
            BytesUtils.hexStringToBytes(body).let { update(it, 0, it.size) }
            ByteArray(8).also { doFinal(it, 0) }
        }
        assertEquals(framed("60000780B5", body + BytesUtils.bytesToHex(mac)), hex)
        assertEquals(true, done)
        assertEquals("87654321" to "543210987654321", getTerminalID() to getMerchantID())
    }

    /** The device stand-in behind DeviceManager, with a MAC work key loaded as the PSP configurations load theirs. */
    private fun bindPinPad() {
        DeviceService.register(app)
        DeviceManager.bindService(app)
        shadowOf(Looper.getMainLooper()).idle()
        DeviceManager.getPinPadManager().loadMainKey(BytesUtils.hexStringToBytes("11111111111111112222222222222222"))
        DeviceManager.getPinPadManager().loadWorkKey(5, BytesUtils.hexStringToBytes("0123456789ABCDEFFEDCBA9876543210"))
    }

    /** F64 of Fanava and PardakhtNovin: the first 8 hex digits of the pin pad's MAC over the message, as ASCII. */
    private fun pinPadMac(body: String): String =
        BytesUtils.bytesToHex(BytesUtils.bytesToHex(T1Manager.getMac(BytesUtils.hexStringToBytes(body))).substring(0, 8).toByteArray())

    private fun framed(header: String, body: String) = String.format("%04X", (header.length + body.length) / 2) + header + body

    /** Points serverIP1/Port1 at a one-shot switch on 127.0.0.1 that keeps the request frame and answers the given reply. */
    private fun exchange(replyHex: String, job: () -> Unit): ByteArray {
        ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { server ->
            DataBaseManager.setServerIP1("127.0.0.1")
            DataBaseManager.setServerPort1(server.localPort)
            var frame = ByteArray(0)
            val switch = thread {
                server.accept().use { socket ->
                    val input = DataInputStream(socket.getInputStream())
                    val length = input.readUnsignedShort()
                    frame = ByteArray(2 + length).also { input.readFully(it, 2, length) }
                    frame[0] = (length shr 8).toByte()
                    frame[1] = length.toByte()
                    socket.getOutputStream().write(BytesUtils.hexStringToBytes(framed("", replyHex)))
                }
            }
            job()
            switch.join(5000)
            return frame
        }
    }

    private fun <T> listener(onSuccess: (T) -> Unit) = object : ISocketListener<T> {
        override fun onSuccess(data: T) = onSuccess(data)
        override fun onFailure(code: String, message: String, trackingCode: String, stan: String) =
            throw AssertionError("onFailure $code $message")
        override fun onTimeout(ex: Exception) = throw AssertionError("onTimeout", ex)
    }
}
