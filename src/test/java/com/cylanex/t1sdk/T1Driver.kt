package com.cylanex.t1sdk

import android.app.Activity
import android.content.Intent
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.obtatec.topusdkservice.service.DeviceService
import com.obtatec.cloudpos.aidl.AidlDeviceService
import com.obtatec.cloudpos.aidl.pinpad.AidlPinpad
import db.DataBaseManager
import java.io.Closeable
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.payswitch.PaymentSwitch
import standin.web.TransactionWebService

/**
 * T1Activity on the stand-ins, set up as the T1 start command does (Parsian switch and web service on 127.0.0.1,
 * the app's settings pointed at them, a swiped card and PIN 1234 on the device stand-in). [run] launches it with
 * the given extras, taps the result screen's print button when nothing has printed yet, and returns the result
 * extras; [seen] keeps every text the screens showed.
 */
class T1Driver : Closeable {
    val app = RuntimeEnvironment.getApplication()
    val switch = PaymentSwitch(PaymentSwitch.Psp.PARSIAN, 0)
    val web = TransactionWebService(0)
    val device: DeviceService = DeviceService.register(app)
    val seen = linkedSetOf<String>()
    var resultCode = 0

    init {
        device.serialNo = "T1STANDIN000123456"
        device.queueCard(DeviceService.Card.Swipe("6037991234567893", "6037991234567893=29121010000000000000"))
        device.queuePin(DeviceService.PinEntry.Digits("1234"))
        val pinPad = AidlPinpad.Stub.asInterface(AidlDeviceService.Stub.asInterface(device.onBind(null)).getPinPad(0))
        pinPad.loadMainkey(1, ByteArray(16), null)
        listOf(4, 5, 6).forEach { pinPad.loadWorkKey(it, 1, 1, ByteArray(16), null) }
        joinStandIns(app, switch.port, web)
    }

    fun run(vararg extras: Pair<String, String>, seconds: Long = 60): Bundle? {
        val intent = Intent(app, T1Activity::class.java)
        extras.forEach { (name, value) -> intent.putExtra(name, value) }
        val activity = Robolectric.buildActivity(T1Activity::class.java, intent).setup().get()
        val end = System.currentTimeMillis() + seconds * 1000
        var resultShownAt = 0L
        while (!activity.isFinishing && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
            seen += texts(activity.window.decorView)
            val print = activity.findViewById<View>(R.id.btnPrintReceiptResultFragment) ?: continue
            if (resultShownAt == 0L) resultShownAt = System.currentTimeMillis()
            if (System.currentTimeMillis() - resultShownAt > 1500 && device.printJobs.isEmpty() && print.isShown)
                print.findViewById<View>(R.id.rootButtonView).performClick().also { resultShownAt = Long.MAX_VALUE / 2 }
        }
        resultCode = shadowOf(activity).resultCode
        return shadowOf(activity).resultIntent?.extras
    }

    fun idleUntil(seconds: Long = 20, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    /** The requests the switch got, by job ("PARSIAN VOUCHER", ...). */
    fun jobs() = switch.exchanges().map { it.job }

    fun reply(job: String) = switch.exchanges().last { it.job == job }.reply

    fun request(job: String) = switch.exchanges().last { it.job == job }.request

    override fun close() {
        switch.close()
        web.close()
    }

    /** The texts shown; a list's texts are those of all its rows, also those scrolled out of sight. */
    private fun texts(view: View, shownOnly: Boolean = true): List<String> = when {
        shownOnly && !view.isShown -> emptyList()
        view is RecyclerView -> view.adapter?.let { a ->
            (0 until a.itemCount).flatMap { i ->
                texts(a.createViewHolder(view, a.getItemViewType(i)).also { a.bindViewHolder(it, i) }.itemView, false)
            }
        } ?: emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it), shownOnly) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString().trim())
        else -> emptyList()
    }

    companion object {
        const val OK = Activity.RESULT_OK
    }
}
