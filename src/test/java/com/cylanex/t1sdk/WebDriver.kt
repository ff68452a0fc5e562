package com.cylanex.t1sdk

import android.content.Intent
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import androidx.fragment.app.FragmentManager
import com.android.obtatec.topusdkservice.service.DeviceService
import com.obtatec.cloudpos.aidl.AidlDeviceService
import com.obtatec.cloudpos.aidl.pinpad.AidlPinpad
import db.DataBaseManager
import db.database.TransactionDataBase
import db.entities.TransactionEntity
import java.io.Closeable
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.time.Duration
import kotlin.concurrent.thread
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import manager.Counter
import manager.T1Manager
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.payswitch.PaymentSwitch
import standin.web.TransactionWebService

/**
 * Runs T1Activity as another app starts it, on the stand-ins, set up as T1Start sets them up: the switch and web
 * service on 127.0.0.1 in the app's settings, a device with keys, a network.
 */
class WebDriver : Closeable {
    val app = RuntimeEnvironment.getApplication()
    val switch = PaymentSwitch(PaymentSwitch.Psp.PARSIAN, 0)
    val web = TransactionWebService(0)
    val device: DeviceService = DeviceService.register(app)

    /** The switch a network away: its answers come 300 ms late, as over a line (not at once, as on this machine). */
    private val link = ServerSocket(0, 50, InetAddress.getLoopbackAddress()).also { link ->
        thread(isDaemon = true) {
            while (!link.isClosed) {
                val app = runCatching { link.accept() }.getOrNull() ?: break
                val bank = Socket(InetAddress.getLoopbackAddress(), switch.port)
                thread(isDaemon = true) { forward(app, bank, 0) }
                thread(isDaemon = true) { forward(bank, app, 300) }
            }
        }
    }

    private fun forward(from: Socket, to: Socket, lateMs: Long) = runCatching {
        val buffer = ByteArray(8192)
        while (true) {
            val n = from.getInputStream().read(buffer).takeIf { it >= 0 } ?: break
            Thread.sleep(lateMs)
            to.getOutputStream().write(buffer, 0, n)
        }
        to.shutdownOutput()
    }

    init {
        device.serialNo = "T1STANDIN000123456"
        val pinPad = AidlPinpad.Stub.asInterface(AidlDeviceService.Stub.asInterface(device.onBind(null)).getPinPad(0))
        pinPad.loadMainkey(1, ByteArray(16) { it.toByte() }, null)
        listOf(4, 5, 6).forEach { pinPad.loadWorkKey(it, 1, 1, ByteArray(16) { i -> (i * it).toByte() }, null) }
        joinStandIns(app, link.localPort, web)
        // as on a device: unbinding does not call onServiceDisconnected
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false)
        // a fresh install and process: no stored rows (the database object outlives a test), nothing kept in memory
        clear()
        T1Manager.lastTransaction = null
        T1Manager.adviceSuccess = false
        T1Manager.reverseSuccess = false
    }

    /** Starts a card job; the card (and PIN) come once the card reader waits, a moment later as a person's would. */
    fun pay(intent: Intent, card: DeviceService.Card = SWIPE, pin: String? = "1234", seconds: Long = 60, done: (T1Activity) -> Boolean = { false }) =
        run(intent, seconds, done) { activity ->
            idle(seconds) { "CardReaderDialog" in shown(activity) }
            // T1Manager.bind's background completion looks at unfinished rows a second after the start
            val later = System.currentTimeMillis() + 1500
            idle(5) { System.currentTimeMillis() > later }
            device.queueCard(card)
            pin?.let { device.queuePin(DeviceService.PinEntry.Digits(it)) }
        }

    fun extras(vararg extras: Pair<String, String>) = Intent(app, T1Activity::class.java)
        .apply { extras.forEach { putExtra(it.first, it.second) } }

    /** The web entry as a browser starts it: the data URI, and the browser's own extra. */
    fun web(query: String) = Intent(Intent.ACTION_VIEW, Uri.parse("t1pay://pay?$query"), app, T1Activity::class.java)
        .putExtra("com.android.browser.application_id", "browser")

    /** Starts T1Activity and runs the main looper until [done] or it finishes. */
    fun run(intent: Intent, seconds: Long = 60, done: (T1Activity) -> Boolean = { false }, first: (T1Activity) -> Unit = {}): T1Activity {
        val controller = Robolectric.buildActivity(T1Activity::class.java, intent).setup()
        val activity = controller.get()
        first(activity)
        var screen = emptyList<String>()
        idle(seconds) {
            shown(activity).takeIf { it != screen }?.let { screen = it; println("  screen: $it") }
            activity.isFinishing || done(activity)
        }
        println("T1Activity ${intent.extras} ${intent.data ?: ""} -> ${if (activity.isFinishing) result(activity) else "running"}; switch: ${switch.exchanges().map { it.job }}")
        // as Android does after finish
        if (activity.isFinishing) controller.pause().stop().destroy()
        return activity
    }

    fun idle(seconds: Long, step: Long = 100, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step))
            Thread.sleep(20)
        }
    }

    /** The fragments shown, outermost first. */
    fun shown(activity: T1Activity): List<String> = fragments(activity.supportFragmentManager)

    private fun fragments(manager: FragmentManager): List<String> =
        manager.fragments.filter { it.isVisible }.flatMap { listOf(it.javaClass.simpleName) + fragments(it.childFragmentManager) }

    fun result(activity: T1Activity): Map<String, Any?> =
        shadowOf(activity).resultIntent?.extras?.let { e -> e.keySet().associateWith { e.get(it) } } ?: emptyMap()

    fun rows(): List<TransactionEntity> =
        runBlocking { TransactionDataBase.getDatabase(app).transactionDao.getAllTransactions().first() }

    companion object {
        val SWIPE = DeviceService.Card.Swipe("6037991234567893", "6037991234567893=29121010000000000000")
    }

    private fun clear() = TransactionDataBase.getDatabase(app).transactionDao.let { dao ->
        runBlocking { dao.getAllTransactions().first().forEach { dao.delete(it) } }
    }

    override fun close() {
        Counter.cancel()
        // and leaves none for the next test
        clear()
        link.close()
        switch.close()
        web.close()
    }
}
