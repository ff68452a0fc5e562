package transaction.base.features

import android.os.Looper
import com.android.obtatec.topusdkservice.service.DeviceService
import com.cylanex.t1sdk.util.utility.zlh.setSerialNumber
import com.cylanex.t1sdk.util.utility.zlh.setTerminalID
import db.DataBaseManager
import hardware.DeviceManager
import java.io.DataInputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import manager.T1Manager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import transaction.ISO8583.util.BytesUtils
import transaction.ISO8583.util.ISO8583
import transaction.base.PSP
import transaction.base.models.PurchaseReqModel
import transaction.base.models.PurchaseResModel
import transaction.socket.ISocketListener

/** A Parsian purchase as FeatureFactory builds it, read back field by field from what reaches the switch. */
@RunWith(RobolectricTestRunner::class)
class FeatureFactoryParsianTest {

    private val app = RuntimeEnvironment.getApplication()

    private fun packer() = ISO8583(app).apply { loadXmlFile("cpus8583.xml"); initPack() }

    @Test
    fun parsianPurchaseCarriesEachFieldAndTheMacOfTheMessage() {
        DeviceService.register(app)
        T1Manager.bind(app)
        // Idling completes the service connection before the pin pad keys are loaded.
        shadowOf(Looper.getMainLooper()).idle()
        setTerminalID("12345678")
        setSerialNumber("T1STANDIN000123456")
        // a MAC key under the master key, so field 64 carries a real MAC
        DeviceManager.getPinPadManager().apply {
            loadMainKey(BytesUtils.hexStringToBytes("00112233445566778899AABBCCDDEEFF"))
            // These bytes are loaded without being encrypted first. Field 64 is compared with
            // getMac under the same loaded key, so the check does not depend on which key results.
            loadWorkKey(5, BytesUtils.hexStringToBytes("0123456789ABCDEFFEDCBA9876543210"))
        }
        // Backlog 1 on a free port; use closes the server when the block ends.
        ServerSocket(0, 1, InetAddress.getByName("127.0.0.1")).use { server ->
            DataBaseManager.setServerIP2("127.0.0.1")
            DataBaseManager.setServerPort2(server.localPort)
            // Only the first complete call takes effect, so the checks read the request of the
            // first purchase.
            val request = CompletableFuture<ByteArray>()
            // the second reply carries no balance field (54)
            thread {
                // One accepted connection per purchase: the first reply carries balance field 54
                // and the second does not.
                for (balance in listOf("1C000000150000C0000", null)) server.accept().use { socket ->
                    val input = DataInputStream(socket.getInputStream())
                    // readUnsignedShort reads the 2-byte big-endian length, and readFully then
                    // reads exactly that many bytes.
                    val frame = ByteArray(input.readUnsignedShort())
                    input.readFully(frame)
                    request.complete(frame)
                    val reply = packer().apply {
                        setField(0, "0210"); setField(37, "123456789012"); setField(39, "00")
                        if (balance != null) setField(54, balance)
                    }.pack()
                    // The reply body gets the same 5-byte header that the request carries.
                    val body = BytesUtils.hexStringToBytes("6000030000$reply")
                    // Length prefix: the high byte and then the low byte of the body size.
                    socket.getOutputStream().write(byteArrayOf((body.size shr 8).toByte(), body.size.toByte()) + body)
                }
            }
            var result: PurchaseResModel? = null
            // Held as a lambda so the same request can be sent twice. Failure and timeout throw,
            // which fails the test.
            val purchase = {
                FeatureFactory.getPurchase<PurchaseResModel>(
                    app, PSP.PARSIAN,
                    PurchaseReqModel("6037991234567890", "120000", "1217", "123045", "000123", "6037991234567890=2512", "0123456789ABCDEF")
                ).run(object : ISocketListener<PurchaseResModel> {
                    override fun onSuccess(data: PurchaseResModel) { result = data }
                    override fun onFailure(code: String, message: String, trackingCode: String, stan: String) = throw AssertionError("$code $message")
                    override fun onTimeout(ex: Exception) = throw ex
                })
            }
            purchase()

            // Waits up to 10 s for the server thread to capture the frame.
            val frame = request.get(10, TimeUnit.SECONDS)
            // The first 5 bytes are the header, and the rest is the ISO body.
            assertEquals("6000030000", BytesUtils.bytesToHex(frame.copyOf(5)))
            val body = frame.copyOfRange(5, frame.size)
            val iso = packer().apply { unpack(body) }
            assertEquals("0200", iso.getField(0))
            assertEquals("6037991234567890", iso.getField(2))
            assertEquals("000000", iso.getField(3))
            assertEquals("000000120000", iso.getField(4))
            // Field 7 joins date 1217 and time 123045 from the request model.
            assertEquals("1217123045", iso.getField(7))
            assertEquals("000123", iso.getField(11))
            assertEquals("123045", iso.getField(12))
            assertEquals("1217", iso.getField(13))
            assertEquals("14", iso.getField(25))
            assertEquals("235280608", iso.getField(32))
            // The = of track 2 comes back as D.
            assertEquals("6037991234567890D2512", iso.getField(35))
            assertEquals("000000000000", iso.getField(37))
            assertEquals("12345678", iso.getField(41))
            // Only the start of field 46 is checked.
            assertTrue(iso.getField(46).startsWith("810070.0.0.082009127.0.0.183"))
            assertEquals("364", iso.getField(49))
            assertEquals("0123456789ABCDEF", iso.getField(52))
            assertEquals("000", iso.getField(63))
            // The MAC covers the body minus its last 8 bytes, which are the F64 slot itself.
            assertEquals(BytesUtils.bytesToHex(T1Manager.getMac(body.copyOf(body.size - 8))), iso.getField(64))
            // The result carries the reply's response code 00 and its field 37.
            assertEquals(PurchaseResModel("00", "123456789012"), result)

            // Cleared so the second check cannot pass on the first result.
            result = null
            purchase()
            // This check relies on run having delivered onSuccess before it returns.
            assertEquals(PurchaseResModel("00", "123456789012"), result)
        }
    }
}
