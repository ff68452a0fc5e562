/*
 * Drives the host app under Robolectric through HostDriver. The tests check that MainActivity
 * registers CylanexModule as the only native module and that its purchase and print methods settle
 * their promises. A purchase goes from the module to PaymentHandlerActivity and on to the
 * ir.sep.android.smartpos payment activity, whose result resolves or rejects the promise. Printing
 * needs the print service bound for the activity's life. The rejection tests pin the exact code
 * and message strings each failure gives.
 */
package com.Garvonex

import android.app.Application
import android.graphics.Bitmap
import android.os.Looper
import android.os.RemoteException
import com.facebook.react.bridge.ReactApplicationContext
import com.galvovik.ServiceManager
import ir.sep.android.Service.IProxy
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CylanexModuleTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Read once per test instance from the resource beside this class; if the file is missing, !!
     * fails with a NullPointerException.
     */
    private val invoice = javaClass.getResource("invoice.json")!!.readText()

    /**
     * ServiceManager's service and CylanexModule.completableDeferred are held outside any test
     * instance, so they are reset after each test to keep one test's binding or pending purchase
     * out of the next.
     */
    @After
    fun releaseTheGlobals() {
        ServiceManager.releaseService(app)
        CylanexModule.completableDeferred = null
    }

    /**
     * A module built straight from MyAppPackage with a fresh context has no current activity and
     * nothing bound, which the ACTIVITY_NULL and SERVICE_NULL tests rely on; single() requires the
     * package to create exactly one module.
     */
    private fun unboundModule() = MyAppPackage().createNativeModules(ReactApplicationContext(app)).single()

    @Test
    fun startRegistersTheModuleAndBindsThePrintServiceForTheActivitysLife() {
        // The service is registered before the activity starts so that its bind finds a binder;
        // idling the main looper then delivers the connection before the asserts.
        HostDriver.registerPrintService(app)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("CylanexModule"), HostDriver.registeredModules(app).map { it.name })
        assertNotNull(ServiceManager.service)
        activity.destroy()
        assertNull(ServiceManager.service)
    }

    @Test
    fun purchaseResolvesWithSepsAnswer() {
        val activity = HostDriver.startMainActivity()
        val module = HostDriver.registeredModules(app).single()

        // The promise is still pending after call returns; it settles only once runPayment hands
        // the payment activity's result back to the handler.
        val settled = HostDriver.call(module, "purchase", "150000", "TAX-7")
        val handler = HostDriver.runPayment(activity)

        // The resolved value is JSON text that follows the "resolved " prefix.
        val answer = JSONObject(settled.outcome!!.removePrefix("resolved "))
        assertEquals(0, answer.getInt("State"))
        assertEquals("TAX-7", answer.getString("ResNum"))
        assertEquals("13200451", answer.getString("TerminalId"))
        assertTrue(answer.getString("RefNum").startsWith("150000"))
        assertEquals("603799******7890", answer.getString("Pan"))
        assertTrue(handler.isFinishing)
    }

    /** Recreated (a rotation) while SEP's screen is open, the relay doesn't start a second payment. */
    @Test
    fun aRecreatedPaymentHandlerStartsSepOnce() {
        val activity = HostDriver.startMainActivity()
        HostDriver.call(HostDriver.registeredModules(app).single(), "purchase", "150000", "TAX-7")
        // The first started intent is the handler's. Recreating the handler must not start the
        // payment activity again, so draining every started activity, until nextStartedActivity
        // gives null, must find that package exactly once.
        Robolectric.buildActivity(PaymentHandlerActivity::class.java, shadowOf(activity).nextStartedActivity).setup().recreate()
        val started = generateSequence { shadowOf(app).nextStartedActivity }.toList()
        assertEquals(listOf("ir.sep.android.smartpos"), started.map { it.component?.packageName })
    }

    @Test
    fun purchaseRejectsPaymentFailureWhenSepCancels() {
        val activity = HostDriver.startMainActivity()
        // An amount of "0" is expected to end in a cancel from the payment activity.
        val settled = HostDriver.call(HostDriver.registeredModules(app).single(), "purchase", "0", "TAX-8")
        HostDriver.runPayment(activity)

        assertEquals("rejected PAYMENT_FAILURE: payment has failed", settled.outcome)
    }

    @Test
    fun purchaseRejectsActivityNullWithoutACurrentActivity() {
        val settled = HostDriver.call(unboundModule(), "purchase", "150000", "TAX-9")

        assertEquals("rejected ACTIVITY_NULL: activity not found", settled.outcome)
    }

    @Test
    fun printDrawsTheInvoiceAndTheServicePrintsIt() {
        val printer = HostDriver.registerPrintService(app)
        HostDriver.startMainActivity()

        val settled = HostDriver.call(HostDriver.registeredModules(app).single(), "print", invoice)

        assertEquals("resolved {\"result\":0}", settled.outcome)
        val page = printer.printedPages.single()
        // Expected page size: 580 wide and 140 * 3 + 1060 = 1480 high.
        assertEquals(580 to 140 * 3 + 1060, page.width to page.height)
    }

    @Test
    fun printRejectsServiceNullWhenTheServiceIsNotBound() {
        val settled = HostDriver.call(unboundModule(), "print", invoice)

        assertEquals("rejected SERVICE_NULL: Service not connected", settled.outcome)
    }

    @Test
    fun printRejectsServiceErrorWhenPrintingFails() {
        // A binder whose PrintByBitmap throws RemoteException turns the print call into a
        // SERVICE_ERROR rejection.
        HostDriver.registerPrintService(app, object : IProxy.Stub() {
            override fun PrintByBitmap(bmp: Bitmap?): Int = throw RemoteException("paper jam")
        })
        HostDriver.startMainActivity()

        val settled = HostDriver.call(HostDriver.registeredModules(app).single(), "print", invoice)

        assertEquals("rejected SERVICE_ERROR: Error using the service", settled.outcome)
    }
}
