package com.cylanex.t1sdk.settings

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.android.obtatec.topusdkservice.service.DeviceService
import com.cylanex.t1sdk.R
import com.cylanex.t1sdk.T1Activity
import com.cylanex.t1sdk.joinStandIns
import com.cylanex.t1sdk.util.utility.zlh.library.ZLH
import com.cylanex.t1sdk.util.utility.zlh.model.ZLH_ADMIN_PASS
import com.cylanex.t1sdk.util.utility.zlh.model.ZLH_STORE_PASS
import com.obtatec.cloudpos.aidl.AidlDeviceService
import com.obtatec.cloudpos.aidl.pinpad.AidlPinpad
import db.DataBaseManager
import db.entities.TransactionEntity
import kotlinx.coroutines.runBlocking
import manager.T1Manager
import transaction.base.TransactionType
import transaction.utility.getISOCurrentDate
import transaction.utility.getISOCurrentTime
import java.time.Duration
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.payswitch.PaymentSwitch
import standin.web.TransactionWebService
import util.AdminPinHelper

/**
 * T1Activity with type=re on the stand-ins as T1Start sets them up (switch, web service, device, settings),
 * the passwords provisioned where and as the app keeps them, and taps on what the screen shows.
 */
class SettingsDriver : AutoCloseable {
    val app = RuntimeEnvironment.getApplication()
    val switch = PaymentSwitch(PaymentSwitch.Psp.PARSIAN, 0)
    private val web = TransactionWebService(0)
    val device: DeviceService = DeviceService.register(app)
    lateinit var activity: T1Activity
    private lateinit var controller: ActivityController<T1Activity>
    private var counter = 0L

    fun start(storePass: String = STORE_PASS, adminPass: String = ADMIN_PASS): SettingsDriver {
        device.serialNo = "T1STANDIN000123456"
        val pinPad = AidlPinpad.Stub.asInterface(AidlDeviceService.Stub.asInterface(device.onBind(null)).getPinPad(0))
        pinPad.loadMainkey(1, ByteArray(16) { 1 }, null)
        listOf(4, 5, 6).forEach { pinPad.loadWorkKey(it, 1, 1, ByteArray(16) { k -> (k + it).toByte() }, null) }
        joinStandIns(app, switch.port, web)
        // a terminal's set-up: the store password as the change-password screen keeps it, the admin one as calPW's hex
        ZLH.init(app).build()
        ZLH.put(ZLH_STORE_PASS, storePass)
        ZLH.put(ZLH_ADMIN_PASS, AdminPinHelper.calPW(adminPass.map { it - '0' }.toIntArray()).joinToString("") { "%02X".format(it) })
        controller = Robolectric.buildActivity(T1Activity::class.java, Intent(app, T1Activity::class.java).putExtra("type", "re")).setup()
        activity = controller.get()
        until(R.id.settingsChooseModeFragment)
        return this
    }

    /** Opens a mode through the gate with its password (1 store, 2 admin, 3 reports). */
    fun open(mode: Int, password: String): SettingsDriver =
        tap("tv${mode}ViewFavoriteThreeButton").type("llEnterPassChooseModeFragment", password).tap("btnConfirmChooseModeFragment")

    /**
     * A successful transaction of today stored as the transaction screens store it (T1Manager's DAO path);
     * with [adviceDone] false its advice was answered with an error (adviceRC 91), so only pay-off retries it.
     */
    fun store(type: TransactionType, amount: String, reference: String, adviceDone: Boolean = true, pan: String = "6037991234567893", time: String = getISOCurrentTime()) {
        val entity = TransactionEntity(transactionType = type, stan = reference.takeLast(6), pan = pan, amount = amount,
            date = getISOCurrentDate(), time = time, counter = ++counter).apply {
            referenceNumber = reference
            isSuccess = true
            isComplete = true
            this.adviceDone = adviceDone
            adviceRC = if (adviceDone) "00" else "91"
        }
        runBlocking { T1Manager.insertTransactionToDB(entity).join() }
        until { runCatching { T1Manager.getTransactionList()!!.any { it.referenceNumber == reference } }.getOrDefault(false) }
    }

    /** Runs the main looper (and gives the IO threads real time) for about [ms] milliseconds. */
    fun settle(ms: Long = 600) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    fun until(seconds: Int = 20, what: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (!what() && System.currentTimeMillis() < end) settle(100)
        assertTrue("timed out; screen: ${screen()}", what())
    }

    fun until(destination: Int) = until { this.destination == destination }

    val destination: Int?
        get() = (activity.supportFragmentManager.findFragmentById(R.id.navHostT1) as NavHostFragment)
            .navController.currentDestination?.id

    private fun roots(): List<View> =
        ShadowDialog.getShownDialogs().filter { it.isShowing && it.context.activity() === activity }.mapNotNull { it.window?.decorView }.reversed() +
            activity.window.decorView

    private fun all(view: View): Sequence<View> = sequence {
        if (!view.isShown) return@sequence
        yield(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) yieldAll(all(view.getChildAt(i)))
    }

    fun find(target: String): View {
        val id = runCatching { R.id::class.java.getField(target).getInt(null) }.getOrNull()
        return roots().asSequence().flatMap { all(it) }.firstOrNull {
            if (id != null) it.id == id else it is TextView && it.text.toString() == target
        } ?: throw AssertionError("no '$target' on screen: ${screen()}")
    }

    /** Taps a view by id name or shown text: the view itself, an inner one or the nearest outer one that listens. */
    fun tap(target: String, wait: Long = 600): SettingsDriver {
        val view = find(target)
        val listening = all(view).firstOrNull { it.hasOnClickListeners() }
            ?: generateSequence(view.parent as? View) { it.parent as? View }.first { it.hasOnClickListeners() }
        listening.performClick()
        settle(wait)
        return this
    }

    /** Types into the field with that id, or into the first field inside it. */
    fun type(target: String, text: String): SettingsDriver {
        val view = find(target)
        (all(view).firstOrNull { it is EditText } ?: all(view).first { it is TextView } as TextView).let { (it as TextView).text = text }
        settle(200)
        return this
    }

    fun screen(): String = roots().flatMap { root -> all(root).filterIsInstance<TextView>().map { it.text.toString() }.filter { it.isNotBlank() }.toList() }.joinToString(" | ")

    private fun Context.activity() = generateSequence(this) { (it as? ContextWrapper)?.baseContext }.firstOrNull { it is Activity }

    override fun close() {
        // ends the screens' collectors, which would otherwise answer the next test's database changes
        if (this::controller.isInitialized) controller.pause().stop().destroy()
        switch.close()
        web.close()
    }

    companion object {
        const val STORE_PASS = "1234"
        const val ADMIN_PASS = "2580"
    }
}
