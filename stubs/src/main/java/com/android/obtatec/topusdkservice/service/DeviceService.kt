/*
 * Stands in for the POS device vendor's device service (package com.android.obtatec.topusdkservice,
 * bound by action "obtatec_cloudpos_device_service"): onBind hands out the AidlDeviceService binder,
 * whose sub-services work from what the caller gives the device (a test or a start command):
 * - cards: queueCard(Card.Swipe(pan, track2)) or Card.Chip(atr, apdu script), Card.SwipeFail, Card.Timeout,
 *   Card.Error(code); a search takes the next card, waiting for one up to its timeout;
 * - PIN: queuePin(PinEntry.Digits("1234")), PinEntry.Cancel or PinEntry.Timeout; getPin answers with the
 *   ISO 9564 format-0 PIN block of the PIN and the bundle's PAN, 3DES-encrypted under the PIN work key;
 * - keys: loadMainkey keeps the master key, loadWorkKey decrypts the work key under it (3DES ECB),
 *   loadTEK / loadEncryptMainkey the same one level up; types 1/4 PIN, 3/5 MAC, 2/6 data (TDK) key;
 * - getMac: ISO 9797-1 MAC algorithm 3 (X9.19 retail MAC, zero padding) under the MAC work key;
 *   cryptByTdk mode 4: 3DES decryption under the data key (ECB, CBC when an IV is given);
 * - printer: paperState 0 (paper) or 1 (no paper); each printed bitmap is kept (printedPages, one
 *   PrintJob per print call) and writePages() saves them as PNG files.
 * Callbacks arrive on a worker thread, as binder calls do. register() puts the service behind its
 * bind intent under Robolectric, so DeviceManager.bindService reaches it through the real bind path.
 */
package com.android.obtatec.topusdkservice.service

import android.app.Application
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import com.obtatec.cloudpos.aidl.AidlDeviceService
import com.obtatec.cloudpos.aidl.buzzer.AidlBuzzer
import com.obtatec.cloudpos.aidl.emv.AidlCheckCardListener
import com.obtatec.cloudpos.aidl.emv.level2.AidlEmvL2
import com.obtatec.cloudpos.aidl.iccard.AidlICCard
import com.obtatec.cloudpos.aidl.led.AidlLed
import com.obtatec.cloudpos.aidl.magcard.AidlMagCard
import com.obtatec.cloudpos.aidl.magcard.MagCardListener
import com.obtatec.cloudpos.aidl.magcard.TrackData
import com.obtatec.cloudpos.aidl.pinpad.AidlPinpad
import com.obtatec.cloudpos.aidl.pinpad.GetPinListener
import com.obtatec.cloudpos.aidl.printer.AidlPrinter
import com.obtatec.cloudpos.aidl.printer.AidlPrinterListener
import com.obtatec.cloudpos.aidl.printer.PrintItemObj
import com.obtatec.cloudpos.aidl.system.AidlSystem
import org.robolectric.Robolectric
import org.robolectric.Shadows
import java.io.File
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlin.concurrent.thread

class DeviceService : Service() {

    sealed class Card {
        data class Swipe(val pan: String, val track2: String) : Card()
        /** A chip card: its ATR and the APDU script (command hex to response hex, SW1SW2 included). */
        data class Chip(val atr: String, val apdu: Map<String, String>) : Card()
        object SwipeFail : Card()
        object Timeout : Card()
        data class Error(val code: Int) : Card()
    }

    sealed class PinEntry {
        data class Digits(val pin: String) : PinEntry()
        object Cancel : PinEntry()
        object Timeout : PinEntry()
    }

    /** One print call: the pages it printed (a QR or text job keeps its text instead). */
    data class PrintJob(val pages: List<Bitmap>, val text: String? = null)

    // ---- what the caller gives the device, and what it can read back ----
    var model = "T1-STANDIN"
    var romVersion = "1.0.0"
    var androidOsVersion: String = Build.VERSION.RELEASE ?: ""
    var serialNo = "00000000"
    /** The last value each enable* call of AidlSystem set, by method name. */
    val systemFlags = mutableMapOf<String, Boolean>()
    /** 0: paper; any other value: no paper, print calls answer onError(paperState). */
    @Volatile var paperState = 0
    @Volatile var printerGray = 0
    val printJobs: MutableList<PrintJob> = java.util.Collections.synchronizedList(mutableListOf())
    val printedPages: List<Bitmap> get() = synchronized(printJobs) { printJobs.flatMap { it.pages } }
    /** How long getPin waits for a queued PIN before onTimeout. */
    var pinTimeoutMs = 60_000L
    /** The chip card in the reader (set when a search finds a Card.Chip), null when none. */
    @Volatile var insertedChip: Card.Chip? = null

    private val cards = LinkedBlockingQueue<Card>()
    private val pins = LinkedBlockingQueue<PinEntry>()

    fun queueCard(card: Card) = cards.put(card)

    fun queuePin(entry: PinEntry) = pins.put(entry)

    fun removeChip() {
        insertedChip = null
    }

    /** Writes every printed page as page-N.png in [dir] and returns the files. */
    fun writePages(dir: File): List<File> {
        dir.mkdirs()
        return printedPages.mapIndexed { i, page ->
            File(dir, "page-${i + 1}.png").also { file ->
                file.outputStream().use { page.compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
        }
    }

    override fun onBind(intent: Intent?): IBinder = deviceService

    // ---- the binders ----
    private val systemBinder = object : AidlSystem.Stub() {
        override fun getModel() = this@DeviceService.model
        override fun getRomVersion() = this@DeviceService.romVersion
        override fun getAndroidOsVersion() = this@DeviceService.androidOsVersion
        override fun getSerialNo() = this@DeviceService.serialNo
        override fun enableDropDownMenu(enable: Boolean) = setFlag("enableDropDownMenu", enable)
        override fun enableHomeButton(enable: Boolean) = setFlag("enableHomeButton", enable)
        override fun enableRecentAppButton(enable: Boolean) = setFlag("enableRecentAppButton", enable)
    }

    private fun setFlag(name: String, enable: Boolean): Boolean {
        systemFlags[name] = enable
        return true
    }

    private val magCardBinder = object : AidlMagCard.Stub() {
        private val search = Waiter(cards)
        override fun open() = true

        override fun close(): Boolean {
            search.cancel()
            return true
        }

        override fun searchCard(timeout: Int, listener: MagCardListener) {
            search.start(timeout.toLong(), onCancel = { listener.onCanceled() }) { card ->
                when (card) {
                    is Card.Swipe -> listener.onSuccess(TrackData(card.pan, card.track2))
                    is Card.Error -> listener.onError(card.code)
                    null, Card.Timeout -> listener.onTimeout()
                    // a chip card has no track to read on the stripe reader
                    is Card.Chip, Card.SwipeFail -> listener.onGetTrackFail()
                }
            }
        }
    }

    private val emvBinder = object : AidlEmvL2.Stub() {
        private val search = Waiter(cards)
        override fun cancelCheckCard() {
            search.cancel()
        }

        override fun checkCard(
            supportMag: Boolean, supportIC: Boolean, supportRF: Boolean, timeout: Int,
            listener: AidlCheckCardListener
        ) {
            search.start(timeout.toLong(), onCancel = null) { card ->
                when (card) {
                    is Card.Swipe -> listener.onFindMagCard(TrackData(card.pan, card.track2))
                    is Card.Chip -> {
                        insertedChip = card
                        listener.onFindICCard()
                    }
                    Card.SwipeFail -> listener.onSwipeCardFail()
                    is Card.Error -> listener.onError(card.code)
                    null, Card.Timeout -> listener.onTimeout()
                }
            }
        }
    }

    private val icCardBinder = object : AidlICCard.Stub() {
        override fun open() = true
        override fun close() = true
        override fun isExist() = insertedChip != null
        override fun reset(mode: Int): ByteArray = insertedChip?.let { hex(it.atr) } ?: ByteArray(0)

        override fun apduComm(apdu: ByteArray): ByteArray? {
            val chip = insertedChip ?: return null
            return hex(chip.apdu[hex(apdu)] ?: chip.apdu[hex(apdu).lowercase()] ?: SW_FILE_NOT_FOUND)
        }
    }

    private val pinPadBinder = object : AidlPinpad.Stub() {
        private val entry = Waiter(pins)
        private val masterKeys = mutableMapOf<Int, ByteArray>()
        private val transportKeys = mutableMapOf<Int, ByteArray>()
        private val workKeys = mutableMapOf<Pair<KeyKind, Int>, ByteArray>()

        override fun loadMainkey(mainKeyIndex: Int, key: ByteArray, checkValue: ByteArray?): Boolean {
            if (!validKey(key)) return false
            masterKeys[mainKeyIndex] = key.copyOf()
            return true
        }

        override fun loadWorkKey(
            keyType: Int, mainKeyIndex: Int, workKeyIndex: Int, key: ByteArray, checkValue: ByteArray?
        ): Boolean {
            val kind = KeyKind.of(keyType) ?: return false
            val master = masterKeys[mainKeyIndex] ?: return false
            if (!validKey(key)) return false
            workKeys[kind to workKeyIndex] = tdes(master, key, Cipher.DECRYPT_MODE)
            return true
        }

        override fun loadEncryptMainkey(tekIndex: Int, mainKeyIndex: Int, key: ByteArray, checkValue: ByteArray?): Boolean {
            val tek = transportKeys[tekIndex] ?: return false
            if (!validKey(key)) return false
            masterKeys[mainKeyIndex] = tdes(tek, key, Cipher.DECRYPT_MODE)
            return true
        }

        override fun loadTEK(tekIndex: Int, key: ByteArray, checkValue: ByteArray?): Boolean {
            if (!validKey(key)) return false
            transportKeys[tekIndex] = key.copyOf()
            return true
        }

        override fun setPinKeyboardMode(mode: Int) {}

        override fun getPin(param: Bundle, listener: GetPinListener) {
            val keyIndex = param.getInt("wkeyid")
            val pan = param.getString("pan") ?: ""
            val minLength = param.getInt("minlength", 4)
            val maxLength = param.getInt("maxlength", 12)
            entry.start(pinTimeoutMs, onCancel = { listener.onStopGetPin() }) { pin ->
                when (pin) {
                    null, PinEntry.Timeout -> listener.onTimeout()
                    PinEntry.Cancel -> listener.onCancelKeyPress()
                    is PinEntry.Digits -> {
                        val digits = pin.pin
                        for (i in 1..digits.length) listener.onInputKey(i, "*".repeat(i))
                        val key = workKeys[KeyKind.PIN to keyIndex]
                        when {
                            digits.length !in minLength..maxLength || !digits.all { it.isDigit() } ->
                                listener.onError(ERR_BAD_PIN)
                            key == null -> listener.onError(ERR_NO_KEY)
                            else -> listener.onConfirmInput(tdes(key, pinBlock(digits, pan), Cipher.ENCRYPT_MODE))
                        }
                    }
                }
            }
        }

        override fun stopGetPin() {
            entry.cancel()
        }

        override fun getMac(param: Bundle, mac: ByteArray): Int {
            val key = workKeys[KeyKind.MAC to param.getInt("wkeyid")] ?: return ERR_NO_KEY
            val data = param.getByteArray("data") ?: return ERR_BAD_DATA
            retailMac(key, data).copyInto(mac, endIndex = minOf(8, mac.size))
            return 0
        }

        override fun cryptByTdk(workKeyIndex: Int, mode: Int, data: ByteArray, iv: ByteArray?, out: ByteArray): Int {
            val key = workKeys[KeyKind.DATA to workKeyIndex] ?: return ERR_NO_KEY
            if (mode != MODE_DECRYPT || data.size % 8 != 0 || out.size < data.size) return ERR_BAD_DATA
            tdes(key, data, Cipher.DECRYPT_MODE, iv).copyInto(out)
            return 0
        }
    }

    private val printerBinder = object : AidlPrinter.Stub() {
        private val ruiQueue = mutableListOf<Bitmap>()

        override fun getPrinterState() = this@DeviceService.paperState

        override fun setPrinterGray(gray: Int) {
            printerGray = gray
        }

        override fun printText(items: List<PrintItemObj>, listener: AidlPrinterListener) =
            print(PrintJob(emptyList(), items.joinToString("\n")), listener)

        override fun printBmp(offset: Int, width: Int, height: Int, bitmap: Bitmap, listener: AidlPrinterListener) =
            print(PrintJob(listOf(copy(bitmap))), listener)

        override fun addRuiImage(bitmap: Bitmap, offset: Int) {
            synchronized(ruiQueue) { ruiQueue.add(copy(bitmap)) }
        }

        override fun printRuiQueue(listener: AidlPrinterListener) {
            val pages = synchronized(ruiQueue) { ruiQueue.toList().also { ruiQueue.clear() } }
            print(PrintJob(pages), listener)
        }

        override fun printQrCode(offset: Int, width: Int, height: Int, text: String, listener: AidlPrinterListener) =
            print(PrintJob(emptyList(), text), listener)

        private fun print(job: PrintJob, listener: AidlPrinterListener) {
            val state = paperState
            if (state == 0) printJobs.add(job)
            thread(isDaemon = true) {
                if (state == 0) listener.onPrintFinish() else listener.onError(state)
            }
        }

        private fun copy(bitmap: Bitmap) = bitmap.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, false)
    }

    private val buzzerBinder = object : AidlBuzzer.Stub() {}
    private val ledBinder = object : AidlLed.Stub() {}

    private val deviceService = object : AidlDeviceService.Stub() {
        override fun getSystemService(): IBinder = systemBinder
        override fun getPinPad(devid: Int): IBinder = pinPadBinder
        override fun getLed(): IBinder = ledBinder
        override fun getPrinter(): IBinder = printerBinder
        override fun getBuzzer(): IBinder = buzzerBinder
        override fun getInsertCardReader(): IBinder = icCardBinder
        override fun getRfidReader(): IBinder? = null
        override fun getPSAMReader(devid: Int): IBinder? = null
        override fun getSerialPort(port: Int): IBinder? = null
        override fun getCPUCard(): IBinder? = null
        override fun getPedestal(): IBinder? = null
        override fun getCameraManager(): IBinder? = null
        override fun getMagCardReader(): IBinder = magCardBinder
        override fun getL2Emv(): IBinder = emvBinder
    }

    /** One pending wait for the next queued item; cancel() ends it early (onCancel, if given). */
    private class Waiter<T : Any>(private val queue: LinkedBlockingQueue<T>) {
        @Volatile private var pending: Thread? = null

        fun start(timeoutMs: Long, onCancel: (() -> Unit)?, onItem: (T?) -> Unit) {
            cancel()
            pending = thread(isDaemon = true) {
                val item = try {
                    queue.poll(timeoutMs, TimeUnit.MILLISECONDS)
                } catch (e: InterruptedException) {
                    onCancel?.invoke()
                    return@thread
                }
                pending = null
                onItem(item)
            }
        }

        fun cancel() {
            pending?.let {
                pending = null
                it.interrupt()
            }
        }
    }

    private enum class KeyKind {
        PIN, MAC, DATA;

        companion object {
            fun of(keyType: Int) = when (keyType) {
                1, 4 -> PIN
                3, 5 -> MAC
                2, 6 -> DATA
                else -> null
            }
        }
    }

    companion object {
        const val ACTION = "obtatec_cloudpos_device_service"
        val COMPONENT = ComponentName("com.android.obtatec.topusdkservice", DeviceService::class.java.name)
        const val ERR_NO_KEY = 0x31
        const val ERR_BAD_DATA = 0x32
        const val ERR_BAD_PIN = 0x33
        private const val MODE_DECRYPT = 4
        private const val SW_FILE_NOT_FOUND = "6A82"

        /**
         * Under Robolectric: starts the service and makes the bind intent reach it (the package
         * manager resolves the action and component, bindService delivers its binder).
         */
        fun register(application: Application): DeviceService {
            val service = Robolectric.setupService(DeviceService::class.java)
            val packageManager = Shadows.shadowOf(application.packageManager)
            packageManager.addServiceIfNotPresent(COMPONENT)
            packageManager.addIntentFilterForService(COMPONENT, IntentFilter(ACTION))
            Shadows.shadowOf(application).setComponentNameAndServiceForBindService(COMPONENT, service.onBind(null))
            return service
        }

        /** ISO 9564 format 0: (0, length, PIN, F fill) XOR (0000, the 12 PAN digits before the check digit). */
        fun pinBlock(pin: String, pan: String): ByteArray {
            val pinField = hex(("0" + pin.length.toString(16) + pin).padEnd(16, 'F'))
            val panField = hex("0000" + pan.dropLast(1).takeLast(12).padStart(12, '0'))
            return ByteArray(8) { (pinField[it].toInt() xor panField[it].toInt()).toByte() }
        }

        /** ISO 9797-1 MAC algorithm 3, padding method 1: DES CBC-MAC under K1, last block D(K2) E(K1). */
        fun retailMac(key: ByteArray, data: ByteArray): ByteArray {
            val k1 = key.copyOfRange(0, 8)
            val k2 = if (key.size >= 16) key.copyOfRange(8, 16) else k1
            val padded = data.copyOf(maxOf(8, (data.size + 7) / 8 * 8))
            var block = ByteArray(8)
            for (i in padded.indices step 8) {
                block = des(k1, ByteArray(8) { (block[it].toInt() xor padded[i + it].toInt()).toByte() }, Cipher.ENCRYPT_MODE)
            }
            return des(k1, des(k2, block, Cipher.DECRYPT_MODE), Cipher.ENCRYPT_MODE)
        }

        /** 3DES (a 8-byte key is single DES, 16 bytes K1K2K1), ECB, or CBC with [iv]. */
        fun tdes(key: ByteArray, data: ByteArray, mode: Int, iv: ByteArray? = null): ByteArray {
            val full = when (key.size) {
                8 -> key + key + key
                16 -> key + key.copyOfRange(0, 8)
                else -> key
            }
            val cipher = Cipher.getInstance(if (iv == null) "DESede/ECB/NoPadding" else "DESede/CBC/NoPadding")
            if (iv == null) cipher.init(mode, SecretKeySpec(full, "DESede"))
            else cipher.init(mode, SecretKeySpec(full, "DESede"), IvParameterSpec(iv))
            return cipher.doFinal(data)
        }

        private fun des(key: ByteArray, block: ByteArray, mode: Int): ByteArray =
            Cipher.getInstance("DES/ECB/NoPadding").run {
                init(mode, SecretKeySpec(key, "DES"))
                doFinal(block)
            }

        private fun validKey(key: ByteArray) = key.size == 8 || key.size == 16 || key.size == 24

        fun hex(text: String): ByteArray = ByteArray(text.length / 2) { text.substring(it * 2, it * 2 + 2).toInt(16).toByte() }

        fun hex(bytes: ByteArray): String = bytes.joinToString("") { "%02X".format(it) }
    }
}
