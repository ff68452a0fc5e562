package com.cylanex.t1sdk

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.provider.Browser
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.EditText
import android.widget.TextView
import com.cylanex.t1sdk.util.utility.zlh.library.ZLH
import com.cylanex.t1sdk.util.utility.zlh.model.ZLH_ADMIN_PASS
import com.cylanex.t1sdk.util.utility.zlh.model.ZLH_STORE_PASS
import util.AdminPinHelper
import org.robolectric.RuntimeEnvironment
import com.android.obtatec.topusdkservice.service.DeviceService
import com.obtatec.cloudpos.aidl.AidlDeviceService
import com.obtatec.cloudpos.aidl.pinpad.AidlPinpad
import db.DataBaseManager
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.payswitch.PaymentSwitch
import standin.web.TransactionWebService

/**
 * The T1 SDK's start command (not a test): starts the stand-in switch and web service on 127.0.0.1, points the
 * app's settings at them, gives the device stand-in a card and a PIN, launches T1Activity with the extras given as
 * -Dt1.<name>=<value> (then -Dt2.<name>... one after the other in the same process; a value "@<name>" is that extra
 * of the previous result; -Dt<n>.data=<uri> launches with that data URI), runs the taps of -Dui on the last
 * one and prints what the screen shows, the activities the app starts, the result intent, and what the servers got.
 *
 *   mvn -B -q test -Dtest=T1Start -Dsurefire.failIfNoSpecifiedTests=false -Dt1.type=pu -Dt1.amount=120000
 *       [-Dcard.pan=... -Dcard.track2=... -Dcard.pin=1234] [-Dswitch.refuse=120000:51] [-Drun.seconds=90]
 *       [-Dstore.pass=1234 -Dadmin.pass=5678] [-Dui="tap:<text or id>;long:<text or id>;type:<id>=<text>;back"]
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
                // the terminal's keys as the device holds them before any logon: master key, then PIN, MAC and data keys
                val pinPad = AidlPinpad.Stub.asInterface(AidlDeviceService.Stub.asInterface(device.onBind(null)).getPinPad(0))
                val random = java.security.SecureRandom()
                pinPad.loadMainkey(1, ByteArray(16).also(random::nextBytes), null)
                listOf(4, 5, 6).forEach { pinPad.loadWorkKey(it, 1, 1, ByteArray(16).also(random::nextBytes), null) }

                // a run's unbind must not drop the device connection the next run's screens still hold
                shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false)
                // the device is on a network (the stand-in servers are on this machine), the app's settings point at them
                joinStandIns(app, switch.port, web)

                // the passwords as a terminal's set-up leaves them: the store's digits, the admin's AdminPinHelper.calPW
                ZLH.init(app).build()
                System.getProperty("store.pass")?.let { ZLH.put(ZLH_STORE_PASS, it) }
                System.getProperty("admin.pass")?.let { pass ->
                    ZLH.put(ZLH_ADMIN_PASS, AdminPinHelper.calPW(pass.map { it - '0' }.toIntArray()).joinToString("") { "%02X".format(it) })
                }

                val runs = generateSequence(1) { it + 1 }.map { n ->
                    System.getProperties().stringPropertyNames().filter { it.startsWith("t$n.") }.associate { it.removePrefix("t$n.") to System.getProperty(it) }
                }.takeWhile { it.isNotEmpty() }.toList()
                var previous: Bundle? = null
                runs.forEachIndexed { index, extras ->
                    // a card and PIN for the card jobs only: another job would leave them to the next run
                    if ((extras["type"] ?: extras["data"]?.let { Uri.parse(it).getQueryParameter("type") }) in listOf("pu", "ba", "bi", "cp", "ct")) {
                        device.queueCard(DeviceService.Card.Swipe(pan, track2))
                        device.queuePin(DeviceService.PinEntry.Digits(System.getProperty("card.pin", "1234")))
                    }
                    val intent = Intent(app, T1Activity::class.java)
                    // the web entry comes as a browser's VIEW intent, which names the browser in its extras
                    extras["data"]?.let { intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(it)).putExtra(Browser.EXTRA_APPLICATION_ID, "t1start") }
                    (extras - "data").forEach { (name, value) ->
                        intent.putExtra(name, if (value.startsWith("@")) previous?.get(value.drop(1))?.toString() else value)
                    }
                    println("T1Activity ${index + 1}: ${intent.data ?: intent.extras}")
                    val steps = if (index == runs.lastIndex) System.getProperty("ui", "").split(";").filter { it.isNotBlank() } else emptyList()
                    previous = run(intent, steps)
                }
                switch.exchanges().forEach { println("switch: $it") }
                web.transactions().forEach { println("web service got: $it") }
                device.printedPages.forEachIndexed { i, page -> println("printed page ${i + 1}: ${page.width}x${page.height}") }
            }
        }
    }

    private fun run(intent: Intent, steps: List<String>): Bundle? {
        val controller = Robolectric.buildActivity(T1Activity::class.java, intent).setup()
        val activity = controller.get()
        val end = System.currentTimeMillis() + System.getProperty("run.seconds", "90").toLong() * 1000
        val pending = ArrayDeque(steps)
        var shown = ""
        var settledAt = System.currentTimeMillis()
        var toast: String? = null
        while (!activity.isFinishing && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
            val screen = (listOf(fragments(activity.supportFragmentManager).joinToString(" > ")) + roots(activity).flatMap { texts(it) }).joinToString(" | ")
            if (screen != shown) println("screen: $screen").also { shown = screen; settledAt = System.currentTimeMillis() }
            if (ShadowToast.getTextOfLatestToast() != toast) {
                toast = ShadowToast.getTextOfLatestToast()
                println("toast: $toast")
            }
            generateSequence { shadowOf(activity).nextStartedActivity ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
                .forEach { println("started: ${it.action ?: ""} ${it.data ?: ""} ${it.component?.className ?: ""} ${it.extras ?: ""}") }
            // a step once the screen has been still for 1.5 s; after the last one the run ends when it is still for 5 s
            if (steps.isNotEmpty() && System.currentTimeMillis() - settledAt > if (pending.isEmpty()) 5000 else 1500) {
                val step = pending.removeFirstOrNull() ?: break
                println("ui: $step")
                act(activity, step)
                settledAt = System.currentTimeMillis()
            }
        }
        return printResult(activity).also { if (activity.isFinishing) controller.pause().stop().destroy() } // as Android does after finish
    }

    /** One tap step on the dialog in front, else on the activity's window. */
    private fun act(activity: Activity, step: String) {
        val (kind, arg) = step.split(":", limit = 2).let { it[0] to it.getOrElse(1) { "" } }
        if (kind == "back") {
            ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.onBackPressed() ?: activity.onBackPressed()
            return
        }
        val (target, text) = if (kind == "type") arg.substringBefore("=") to arg.substringAfter("=") else arg to ""
        val view = roots(activity).firstNotNullOfOrNull { find(it, target) } ?: return println("ui: no view '$target' on the screen")
        when (kind) {
            "tap" -> generateSequence(view) { it.parent as? View }.zipWithNext().firstOrNull { it.second is AdapterView<*> }
                ?.let { (row, list) -> (list as AdapterView<*>).let { it.performItemClick(row, it.getPositionForView(row), it.getItemIdAtPosition(it.getPositionForView(row))) } }
                ?: clickable(view).performClick()
            "long" -> clickable(view).performLongClick()
            "type" -> ((view as? EditText) ?: editTexts(view).firstOrNull() ?: view as? TextView)?.setText(text)
        }
    }

    private fun roots(activity: Activity): List<View> =
        listOfNotNull(ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView, activity.window.decorView)

    private fun find(root: View, target: String): View? {
        val id = runCatching { R.id::class.java.getField(target).getInt(null) }.getOrNull()
        id?.let { root.findViewById<View>(it) }?.takeIf { it.isShown }?.let { return it }
        return all(root).firstOrNull { it is TextView && it.text.toString() == target } ?: all(root).firstOrNull { it is TextView && it.text.contains(target) }
    }

    private fun all(view: View): List<View> = if (!view.isShown) emptyList()
        else listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())

    private fun editTexts(view: View) = all(view).filterIsInstance<EditText>()

    /** The view itself if it takes taps, else the first one inside it that does (an include), else the nearest around it. */
    private fun clickable(view: View): View = (all(view) + generateSequence(view.parent as? View) { it.parent as? View })
        .firstOrNull { it.isClickable || it.isLongClickable } ?: view

    private fun printResult(activity: Activity): Bundle? {
        val shadow = shadowOf(activity)
        if (!activity.isFinishing) {
            println("T1Activity still running")
            return null
        }
        val code = if (shadow.resultCode == Activity.RESULT_OK) "RESULT_OK" else shadow.resultCode.toString()
        println("T1Activity finished: $code")
        shadow.resultIntent?.extras?.let { extras ->
            extras.keySet().sorted().forEach { println("  $it = ${extras.get(it)}") }
        }
        return shadow.resultIntent?.extras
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
