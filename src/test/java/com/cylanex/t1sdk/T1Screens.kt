package com.cylanex.t1sdk

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.android.obtatec.topusdkservice.service.DeviceService
import com.obtatec.cloudpos.aidl.AidlDeviceService
import com.obtatec.cloudpos.aidl.pinpad.AidlPinpad
import db.DataBaseManager
import java.time.Duration
import okHttpRequest.HttpClient
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import standin.payswitch.PaymentSwitch
import standin.web.TransactionWebService

/**
 * A T1Activity run for screen tests, set up as T1Start sets it up: the stand-in switch and web service on 127.0.0.1
 * in the app's settings, the device stand-in with its keys, a network; then the activity is launched with [intent]
 * and the main looper is run in small steps while the test waits for what the screen should show.
 */
class T1Screens : AutoCloseable {
    val app = RuntimeEnvironment.getApplication()
    val switch = PaymentSwitch(PaymentSwitch.Psp.PARSIAN, 0)
    val web = TransactionWebService(0)
    val device: DeviceService = DeviceService.register(app)
    val pinPad: AidlPinpad = AidlPinpad.Stub.asInterface(AidlDeviceService.Stub.asInterface(device.onBind(null)).getPinPad(0))
    lateinit var activity: T1Activity

    init {
        device.serialNo = "T1STANDIN000123456"
        val random = java.security.SecureRandom()
        pinPad.loadMainkey(1, ByteArray(16).also(random::nextBytes), null)
        listOf(4, 5, 6).forEach { pinPad.loadWorkKey(it, 1, 1, ByteArray(16).also(random::nextBytes), null) }
        joinStandIns(app, switch.port, web)
    }

    fun launch(intent: Intent = Intent(app, T1Activity::class.java)): T1Activity =
        Robolectric.buildActivity(T1Activity::class.java, intent).setup().get().also { activity = it }

    /** Runs the main looper until [done] holds (or fails after [seconds]). */
    fun <T> waitFor(what: String, seconds: Long = 60, done: () -> T?): T {
        val end = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            runCatching(done).getOrNull()?.takeIf { it != false }?.let { return it }
            Thread.sleep(20)
        }
        fail("waited ${seconds}s for $what; screen: ${screen()}")
        throw IllegalStateException()
    }

    /** The visible fragment of the nav host. */
    inline fun <reified F : Fragment> fragment(): F? =
        visible(activity.supportFragmentManager).filterIsInstance<F>().firstOrNull()

    fun visible(manager: FragmentManager): List<Fragment> =
        manager.fragments.filter { it.isVisible }.flatMap { listOf(it) + visible(it.childFragmentManager) }

    /** The decor view of the showing dialog, or null. */
    fun dialog(): View? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView

    fun <V : View> view(id: Int): V = (dialog()?.findViewById<V>(id) ?: activity.findViewById<V>(id))!!

    fun screen(): String = (visible(activity.supportFragmentManager).map { it.javaClass.simpleName } +
        texts(activity.window.decorView) + (dialog()?.let { texts(it) } ?: emptyList())).joinToString(" | ")

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }

    fun result(): Intent? = shadowOf(activity).resultIntent?.takeIf { activity.isFinishing && shadowOf(activity).resultCode == Activity.RESULT_OK }

    override fun close() {
        switch.close()
        web.close()
    }
}

/**
 * The terminal's surroundings as T1Start sets them up: a network, the database bound (its table emptied: the Room
 * singleton outlives the application of the test before) and the app's settings pointed at the switch on [port] and
 * at [web].
 */
internal fun joinStandIns(app: Application, port: Int, web: TransactionWebService) {
    val connectivity = app.getSystemService(ConnectivityManager::class.java)
    val capabilities = ShadowNetworkCapabilities.newInstance()
    shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET)
    shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    DataBaseManager.bindDatabase(app)
    // each test starts on an empty table: the Room singleton outlives the application of the test before
    kotlin.concurrent.thread { db.database.TransactionDataBase.getDatabase(app).clearAllTables() }.join()
    DataBaseManager.setServerIP1("127.0.0.1")
    DataBaseManager.setServerPort1(port)
    DataBaseManager.setServerIP2("127.0.0.1")
    DataBaseManager.setServerPort2(port)
    HttpClient.baseUrl = web.baseUrl()
}
