/*
 * Runs each PSP's jobs through FeatureFactory against a local PaymentSwitch and checks every
 * listener outcome against what the switch recorded, usually its last reply. setUp binds the
 * device service and loads the master key into the pin pad. start() builds the switch, points
 * serverIP1/Port1 at it and keeps it so tearDown can close it. The steps must run in order:
 * configuration stores the terminal ID, logon stores the merchant data, and the later jobs read
 * earlier exchanges, such as the purchase RRN used by the settlement.
 */
package transaction.base.features

import android.app.Application
import android.os.Looper
import com.android.obtatec.topusdkservice.service.DeviceService
import com.cylanex.t1sdk.util.utility.zlh.getMerchantAddress
import com.cylanex.t1sdk.util.utility.zlh.getMerchantID
import com.cylanex.t1sdk.util.utility.zlh.getMerchantName
import com.cylanex.t1sdk.util.utility.zlh.getMerchantTell
import com.cylanex.t1sdk.util.utility.zlh.getSadadLogonDataKey
import com.cylanex.t1sdk.util.utility.zlh.getSadadLogonMacKey
import com.cylanex.t1sdk.util.utility.zlh.getTerminalID
import com.cylanex.t1sdk.util.utility.zlh.library.ZLH
import com.cylanex.t1sdk.util.utility.zlh.saveSadadDataKey
import com.cylanex.t1sdk.util.utility.zlh.saveSadadInitMacKey
import com.cylanex.t1sdk.util.utility.zlh.saveSadadMacKey
import com.cylanex.t1sdk.util.utility.zlh.saveSadadPrivateKey
import com.cylanex.t1sdk.util.utility.zlh.saveSadadPublicKey
import com.cylanex.t1sdk.util.utility.zlh.saveSadadTerminalMasterKey
import com.cylanex.t1sdk.util.utility.zlh.setSerialNumber
import db.DataBaseManager
import hardware.DeviceManager
import java.net.InetAddress
import java.net.ServerSocket
import java.security.KeyPairGenerator
import java.security.interfaces.RSAPrivateKey
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.payswitch.IsoCodec
import standin.payswitch.PaymentSwitch
import transaction.base.PSP
import transaction.base.TransactionType
import transaction.base.models.BalanceReqModel
import transaction.base.models.BalanceResModel
import transaction.base.models.BillInquireReqModel
import transaction.base.models.BillInquireResModel
import transaction.base.models.BillReqModel
import transaction.base.models.BillResModel
import transaction.base.models.ConfigurationReqModel
import transaction.base.models.LogOnReqModel
import transaction.base.models.PurchaseReqModel
import transaction.base.models.PurchaseResModel
import transaction.base.models.ReverseReqModel
import transaction.base.models.ReverseResModel
import transaction.base.models.SettlementReqModel
import transaction.base.models.SettlementResModel
import transaction.base.models.TopUpReqModel
import transaction.base.models.TopUpResModel
import transaction.base.models.VoucherReqModel
import transaction.base.models.VoucherResModel
import transaction.socket.ISocketListener

/**
 * Fanava, Sadad and PardakhtNovin jobs, in the order a terminal runs them, through FeatureFactory against the stand-in
 * switch; each must reach onSuccess with what the switch sent. Keys go out under the terminal's master key.
 */
@RunWith(RobolectricTestRunner::class)
class PspSwitchTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * The same master key goes into the pin pad in setUp and into the switch through setMasterKey,
     * and for Sadad it is also stored RSA-wrapped.
     */
    private val master = hex("00112233445566778899AABBCCDDEEFF")
    /**
     * Passed to the switch as the third key of setKeys, and used by decrypt() to read the voucher
     * PINs the switch sends.
     */
    private val dataKey = hex("0123456789ABCDEFFEDCBA9876543210")
    private val pan = "6037991234567893"
    private val track2 = "6037991234567893=29121010000000000000"
    private val pin = "0123456789ABCDEF"
    /**
     * Set only by start(), so it stays null when a test fails before starting a switch, and
     * tearDown's safe call then does nothing.
     */
    private var switch: PaymentSwitch? = null

    @Before
    fun setUp() {
        ZLH.init(app).build()
        DataBaseManager.bindDatabase(app)
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "2.1"
        setSerialNumber("SN1")
        DeviceService.register(app)
        DeviceManager.bindService(app)
        // Runs the main looper's queued tasks so the connection from bindService arrives before
        // getPinPadManager is used.
        shadowOf(Looper.getMainLooper()).idle()
        DeviceManager.getPinPadManager().loadMainKey(master)
    }

    @After
    fun tearDown() {
        switch?.close()
    }

    /** Configuration (terminal ID stored) and logon (merchant data stored; Fanava checks the reply's MAC under the MAC key the configuration loaded). */
    private fun configureAndLogOn(psp: PSP) {
        // A Unit job passes only through onSuccess; a failure shows up in the assertion as an
        // "onFailure <code>" string, and a timeout as an exception.
        assertEquals(Unit, outcome(FeatureFactory.getConfiguration<Unit>(app, psp, ConfigurationReqModel("SN1"))))
        // The terminal ID given to the switch by setTerminal in start().
        assertEquals("00004567", getTerminalID())
        assertEquals(Unit, outcome(FeatureFactory.getLogOn<Unit>(app, psp, LogOnReqModel(stan = "2"))))
        // Expected values are setTerminal's merchant ID and setMerchant's name, address and phone,
        // as the logon reply delivers them.
        assertEquals(listOf("000000000007890", "Shop", "Tehran", "02155555555"),
            listOf(getMerchantID(), getMerchantName(), getMerchantAddress(), getMerchantTell()))
    }

    @Test
    fun fanavaJobs() {
        val switch = start(PaymentSwitch.Psp.FANAVA)
        configureAndLogOn(PSP.FANAVA)
        commonJobs(PSP.FANAVA, switch)
        expect(switch, FeatureFactory.getBillInquire<BillInquireResModel>(app, PSP.FANAVA,
            BillInquireReqModel(pan, track2, "", pin, "1234567890123", "12000160", stan = "9"))) {
            // Built from the reply's F37 and F4; the last value is true exactly when the reply has
            // F49 (PardakhtNovin expects the opposite).
            BillInquireResModel("00", it.text(37), it.text(4), it.has(49))
        }
        // Fanava's voucher is in F48 as LTV entries: the first is the serial, the second the hex
        // of the encrypted charge PIN, decrypted under dataKey and read as ASCII.
        voucherReverseSettlement(PSP.FANAVA, switch) { f48 -> ltv(f48).let { it[0] to decrypt(hex(it[1])).toString(Charsets.US_ASCII) } }
    }

    @Test
    fun pardakhtNovinJobs() {
        val switch = start(PaymentSwitch.Psp.PARDAKHT_NOVIN)
        configureAndLogOn(PSP.PARDAKHT_NOVIN)
        // from here on every reply carries a MAC the app checks
        commonJobs(PSP.PARDAKHT_NOVIN, switch)
        expect(switch, FeatureFactory.getBillInquire<BillInquireResModel>(app, PSP.PARDAKHT_NOVIN,
            BillInquireReqModel(pan, track2, "", pin, "1234567890123", "12000160", stan = "9"))) {
            BillInquireResModel("00", it.text(37), it.text(4), !it.has(49))
        }
        voucherReverseSettlement(PSP.PARDAKHT_NOVIN, switch) { f48 -> ltv(f48).let { it[0] to decrypt(hex(it[1])).toString(Charsets.US_ASCII) } }

        // a refused purchase reaches onFailure with the switch's code; a switch that never answers, onTimeout
        switch.refuse(70000, "51")
        // The switch answers any 70000 purchase with response code 51, which outcome() reports as
        // "onFailure 51".
        assertEquals("onFailure 51", outcome(purchase(PSP.PARDAKHT_NOVIN, "70000")))
        ServerSocket(0, 1, InetAddress.getByName("127.0.0.1")).use { silent ->
            DataBaseManager.setServerPort1(silent.localPort)
            assertTrue(outcome(purchase(PSP.PARDAKHT_NOVIN, "70000")) is java.net.SocketTimeoutException)
        }
    }

    @Test
    fun sadadJobs() {
        // what the Sadad smart cards leave in the store: the RSA key, and the keys RSA-encrypted under it
        val rsa = KeyPairGenerator.getInstance("RSA").apply { initialize(1024) }.genKeyPair()
        // NoPadding RSA encrypts the 16-byte master key as one number below the modulus; the same
        // wrapped value is stored as every Sadad key.
        val wrapped = hex(Cipher.getInstance("RSA/ECB/NoPadding").apply { init(Cipher.ENCRYPT_MODE, rsa.public) }.doFinal(master))
        // Modulus and private exponent are stored as uppercase hex, which lets the wrapped keys be
        // unwrapped from the store.
        saveSadadPublicKey((rsa.private as RSAPrivateKey).modulus.toString(16).uppercase())
        saveSadadPrivateKey((rsa.private as RSAPrivateKey).privateExponent.toString(16).uppercase())
        saveSadadTerminalMasterKey(wrapped)
        saveSadadMacKey(wrapped)
        saveSadadDataKey(wrapped)
        saveSadadInitMacKey(wrapped)
        DataBaseManager.saveMasterKeyIndex("01")
        ZLH.put("zlhMasterKeyInjected", true)

        val switch = start(PaymentSwitch.Psp.SADAD)
        assertEquals(Unit, outcome(FeatureFactory.getConfiguration<Unit>(app, PSP.SADAD, ConfigurationReqModel("SN1"))))
        // Sadad's configuration reply already sets the merchant ID, before any logon.
        assertEquals("00004567" to "000000000007890", getTerminalID() to getMerchantID())
        assertEquals(Unit, outcome(FeatureFactory.getLogOn<Unit>(app, PSP.SADAD, LogOnReqModel(stan = "2"))))
        // The logon reply's F48 carries the two logon keys as 32 hex characters each.
        val keys = reply(switch).text(48)
        // Slices 34..66 and 66..98 are each 32 characters (16 bytes), compared with the stored
        // logon MAC key and data key.
        assertEquals(keys.substring(34, 66) to keys.substring(66, 98), getSadadLogonMacKey() to getSadadLogonDataKey())
        // the switch's STAN table (type 016) sets the terminal's STAN counter
        assertEquals(switch.exchanges().last().request.text(11).toInt() + 2, DataBaseManager.getStan(false))
        commonJobs(PSP.SADAD, switch)
        voucherReverseSettlement(PSP.SADAD, switch) { f62 ->
            val text = String(f62, Charsets.ISO_8859_1)
            // F62 as text: characters 2..4 give the serial length and 4..6 the charge-number
            // length. With serial length 10, the serial is 6..16 and the encrypted number 16..32.
            val serialLength = text.substring(2, 4).toInt()
            // The 16 hex characters after the serial are one 8-byte block; it is decrypted and cut
            // to the charge-number length.
            text.substring(6, 6 + serialLength) to
                hex(decrypt(hex(text.substring(6 + serialLength, 22 + serialLength)))).substring(0, text.substring(4, 6).toInt())
        }
        // after configuration every request names the terminal and merchant the switch gave
        assertEquals(listOf("00004567" to "000000000007890"),
            switch.exchanges().drop(1).map { it.request.text(41) to it.request.text(42) }.distinct())
    }

    /** BaseSepehr.Master_Key is a placeholder in the sources: the job fails before anything is sent. */
    @Test
    fun sepehrEndsInOnTimeoutBeforeSending() {
        val switch = start(PaymentSwitch.Psp.SEPEHR)
        // The job ends in onTimeout; its exception is the only outcome that is an Exception.
        assertTrue(outcome(FeatureFactory.getConfiguration<Unit>(app, PSP.SEPEHR, ConfigurationReqModel("SN1"))) is Exception)
        assertEquals(emptyList<Any>(), switch.exchanges())
    }

    /** Purchase, balance, bill payment, top-up. */
    private fun commonJobs(psp: PSP, switch: PaymentSwitch) {
        // The expected tracking code is the RRN (F37) the switch put in its purchase reply.
        expect(switch, purchase(psp, "120000")) { PurchaseResModel("00", it.text(37)) }
        expect(switch, FeatureFactory.getBalance<BalanceResModel>(app, psp, BalanceReqModel(pan, stan = "4", track2 = track2, pin = pin))) {
            // The switch's balance for the PAN, expected in both balance fields of the result.
            val balance = switch.balanceOf(pan).toString()
            BalanceResModel(balance, balance, "00", it.text(37))
        }
        expect(switch, FeatureFactory.getBill<BillResModel>(app, psp,
            BillReqModel(pan, track2, "120000", pin, "1234567890123", "12000160", stan = "5"))) { BillResModel("00", it.text(37)) }
        // The expected third value equals the request's stan, "6".
        expect(switch, FeatureFactory.getTopUp<TopUpResModel>(app, psp,
            TopUpReqModel(pan, track2, "20000", "09121234567", pin, stan = "6", operatorType = 2))) { TopUpResModel("00", it.text(37), "6") }
    }

    /** Voucher (serial and PIN read from the reply by [charge]), reversal of it, settlement of the purchase. */
    private fun voucherReverseSettlement(psp: PSP, switch: PaymentSwitch, charge: (ByteArray) -> Pair<String, String>) {
        // A failure gives a String and a timeout an Exception, so the cast throws unless the
        // voucher succeeded.
        val voucher = outcome(FeatureFactory.getVoucher<VoucherResModel>(app, psp,
            VoucherReqModel(pan, track2, "20000", pin, "1", stan = "7"))) as VoucherResModel
        // Sadad carries the voucher in F62, the others in F48; the !! fails the test when the
        // reply lacks that field.
        val sent = charge(reply(switch).fields[if (psp == PSP.SADAD) 62 else 48]!!)
        assertEquals(listOf("00", reply(switch).text(37), sent.first, sent.second),
            listOf(voucher.responseCode, voucher.trackingCode, voucher.serialNumber, voucher.chargeNumber))
        expect(switch, FeatureFactory.getReverse<ReverseResModel>(app, psp,
            ReverseReqModel(pan, "20000", stan = "7", transactionType = TransactionType.PIN_CHARGE))) { ReverseResModel("00", it.text(37)) }
        // a reversal the switch takes as one, with the voucher's processing code
        val (sold, reversed) = switch.exchanges().takeLast(2)
        // takeLast(2) relies on the reversal being the only exchange after the voucher; the job
        // name confirms the switch read it as a reversal.
        assertTrue(reversed.job.endsWith("REVERSE"))
        assertEquals(sold.request.text(3), reversed.request.text(3))
        // The first recorded PURCHASE exchange is the accepted purchase from commonJobs; its reply
        // RRN identifies the purchase to settle.
        val purchaseRrn = switch.exchanges().first { it.job.endsWith("PURCHASE") }.reply.text(37)
        expect(switch, FeatureFactory.getSettlement<SettlementResModel>(app, psp,
            SettlementReqModel(pan, TransactionType.PURCHASE, "120000", stan = "3", RRN = purchaseRrn))) { SettlementResModel("00") }
        assertTrue(switch.exchanges().last().job.endsWith("SETTLEMENT"))
    }

    /** Runs the job, then compares what its listener got with what [expected] makes of the switch's reply. */
    private fun <T> expect(switch: PaymentSwitch, feature: BaseFeature<T>, expected: (IsoCodec.Message) -> Any?) {
        // Runs first, so the reply read next is the one to this job.
        val got = outcome(feature)
        assertEquals(expected(reply(switch)), got)
    }

    private fun purchase(psp: PSP, amount: String) =
        FeatureFactory.getPurchase<PurchaseResModel>(app, psp, PurchaseReqModel(pan, amount, stan = "3", track2 = track2, pin = pin))

    private fun start(psp: PaymentSwitch.Psp) = PaymentSwitch(psp, 0)
        .setKeys(hex("1111111111111111FEDCBA9876543210"), hex("0123456789ABCDEF0123456789ABCDEF"), dataKey)
        .setMasterKey(master)
        .setTerminal("00004567", "000000000007890")
        .setMerchant("Shop", "Tehran", "02155555555", "1234567890")
        .also {
            switch = it
            DataBaseManager.setServerIP1("127.0.0.1")
            DataBaseManager.setServerPort1(it.port)
        }

    /** What the listener got: the data, "onFailure <code>", or the timeout's exception. */
    private fun <T> outcome(feature: BaseFeature<T>): Any? {
        // Read as soon as run returns; if no callback has fired by then, the outcome is null.
        var result: Any? = null
        feature.run(object : ISocketListener<T> {
            override fun onSuccess(data: T) { result = data }
            override fun onFailure(code: String, message: String, trackingCode: String, stan: String) { result = "onFailure $code" }
            override fun onTimeout(ex: Exception) { result = ex }
        })
        return result
    }

    /**
     * The reply of the most recent exchange, which is the job just run.
     */
    private fun reply(switch: PaymentSwitch): IsoCodec.Message = switch.exchanges().last().reply

    /** Values of an LTV field: a BCD length byte (tag + value), a tag byte, the value. */
    private fun ltv(field: ByteArray): List<String> {
        val values = mutableListOf<String>()
        var i = 0
        while (i < field.size) {
            // The length byte is read as BCD through its hex: 0x04 gives "04", so 4. It counts the
            // tag plus the value.
            val length = IsoCodec.hex(byteArrayOf(field[i])).toInt()
            // Skips the length and tag bytes, so for 04 01 'S' 'N' '1' the value is the 3 bytes
            // "SN1"; tags are dropped.
            values += String(field, i + 2, length - 1, Charsets.ISO_8859_1)
            // Moves past the length byte and its 4 counted bytes, to the next entry 5 bytes on.
            i += 1 + length
        }
        return values
    }

    /**
     * dataKey plus its first 8 bytes makes a 24-byte K1K2K1 key; ECB without padding needs input
     * in whole 8-byte blocks.
     */
    private fun decrypt(data: ByteArray): ByteArray = Cipher.getInstance("DESede/ECB/NoPadding")
        .apply { init(Cipher.DECRYPT_MODE, SecretKeySpec(dataKey + dataKey.copyOf(8), "DESede")) }.doFinal(data)

    private fun hex(text: String): ByteArray = IsoCodec.unhex(text)

    private fun hex(bytes: ByteArray): String = IsoCodec.hex(bytes)
}
