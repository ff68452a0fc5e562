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
import org.robolectric.RuntimeEnvironment
import com.android.obtatec.topusdkservice.service.DeviceService
import com.obtatec.cloudpos.aidl.AidlDeviceService
import com.obtatec.cloudpos.aidl.pinpad.AidlPinpad
import db.DataBaseManager
import java.time.Duration
import okHttpRequest.HttpClient
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import standin.payswitch.PaymentSwitch
import standin.web.TransactionWebService

/**
 * The T1 SDK's start command (not a test): starts the stand-in switch and web service on 127.0.0.1, points the
 * app's settings at them, gives the device stand-in a card and a PIN, launches T1Activity with the extras given as
 * -Dt1.<name>=<value> and prints what the screen shows, the result intent, and what the servers got.
 *
 *   mvn -B -q test -Dtest=T1Start -Dsurefire.failIfNoSpecifiedTests=false -Dt1.type=pu -Dt1.amount=120000
 *       [-Dcard.pan=... -Dcard.track2=... -Dcard.pin=1234] [-Dswitch.refuse=120000:51] [-Drun.seconds=90]
 */
@RunWith(RobolectricTestRunner::class)
class T1Start {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val pan = System.getProperty("card.pan", "6037991234567893")
        val track2 = System.getProperty("card.track2", "$pan=29121010000000000000")
        PaymentSwitch(PaymentSwitch.Psp.PARSIAN, 0).use { switch ->
            TransactionWebService(0).use { web ->
                System.getProperty("switch.refuse")?.split(":")?.let { switch.refuse(it[0].toLong(), it[1]) }
                val device = DeviceService.register(app)
                device.serialNo = System.getProperty("device.serial", "T1STANDIN000123456")
                device.queueCard(DeviceService.Card.Swipe(pan, track2))
                device.queuePin(DeviceService.PinEntry.Digits(System.getProperty("card.pin", "1234")))
                // the terminal's keys as the device holds them before any logon: master key, then PIN, MAC and data keys
                val pinPad = AidlPinpad.Stub.asInterface(AidlDeviceService.Stub.asInterface(device.onBind(null)).getPinPad(0))
                val random = java.security.SecureRandom()
                pinPad.loadMainkey(1, ByteArray(16).also(random::nextBytes), null)
                listOf(4, 5, 6).forEach { pinPad.loadWorkKey(it, 1, 1, ByteArray(16).also(random::nextBytes), null) }

                // the device is on a network (the stand-in servers are on this machine)
                val connectivity = app.getSystemService(ConnectivityManager::class.java)
                val capabilities = ShadowNetworkCapabilities.newInstance()
                shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET)
                shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)

                DataBaseManager.bindDatabase(app)
                DataBaseManager.setServerIP1("127.0.0.1")
                DataBaseManager.setServerPort1(switch.port)
                DataBaseManager.setServerIP2("127.0.0.1")
                DataBaseManager.setServerPort2(switch.port)
                HttpClient.baseUrl = web.baseUrl()

                val intent = Intent(app, T1Activity::class.java)
                System.getProperties().stringPropertyNames().filter { it.startsWith("t1.") }
                    .forEach { intent.putExtra(it.removePrefix("t1."), System.getProperty(it)) }
                println("T1Activity extras: ${intent.extras}")

                val activity = Robolectric.buildActivity(T1Activity::class.java, intent).setup().get()
                val end = System.currentTimeMillis() + System.getProperty("run.seconds", "90").toLong() * 1000
                var shown = ""
                var toast: String? = null
                while (!activity.isFinishing && System.currentTimeMillis() < end) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                    Thread.sleep(20)
                    val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView
                    val screen = (listOf(fragments(activity.supportFragmentManager).joinToString(" > ")) + texts(activity.window.decorView) + (dialog?.let { texts(it) } ?: emptyList())).joinToString(" | ")
                    if (screen != shown) println("screen: $screen").also { shown = screen }
                    if (ShadowToast.getTextOfLatestToast() != toast) {
                        toast = ShadowToast.getTextOfLatestToast()
                        println("toast: $toast")
                    }
                }
                printResult(activity)
                switch.exchanges().forEach { println("switch: $it") }
                web.transactions().forEach { println("web service got: $it") }
                device.printedPages.forEachIndexed { i, page -> println("printed page ${i + 1}: ${page.width}x${page.height}") }
            }
        }
    }

    private fun printResult(activity: Activity) {
        val shadow = shadowOf(activity)
        if (!activity.isFinishing) {
            println("T1Activity still running")
            return
        }
        val code = if (shadow.resultCode == Activity.RESULT_OK) "RESULT_OK" else shadow.resultCode.toString()
        println("T1Activity finished: $code")
        shadow.resultIntent?.extras?.let { extras ->
            extras.keySet().sorted().forEach { println("  $it = ${extras.get(it)}") }
        }
    }

    private fun fragments(manager: androidx.fragment.app.FragmentManager): List<String> =
        manager.fragments.filter { it.isVisible }.flatMap { listOf(it.javaClass.simpleName) + fragments(it.childFragmentManager) }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }
}
