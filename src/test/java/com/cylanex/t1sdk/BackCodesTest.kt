package com.cylanex.t1sdk

import com.android.obtatec.topusdkservice.service.DeviceService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** backClick codes: back on each screen, the card reader's timeout and the PIN screen's inactivity timer. */
@RunWith(RobolectricTestRunner::class)
class BackCodesTest {
    private val t1 = WebDriver()

    @After
    fun tearDown() = t1.close()

    private fun backOn(activity: T1Activity): Any? {
        activity.onBackPressed()
        t1.idle(5) { activity.isFinishing }
        return t1.result(activity)["backClick"]
    }

    @Test
    fun backCodes() {
        // no type: main toasts and goes back
        assertEquals("1", t1.result(t1.run(t1.extras("shopTrackingCode" to "B-1")))["backClick"])

        val reader = t1.run(t1.extras("type" to "pu", "amount" to "120000"), done = { "CardReaderDialog" in t1.shown(it) })
        assertEquals("2", backOn(reader))

        val pin = t1.pay(t1.extras("type" to "pu", "amount" to "120000"), pin = null) { "CardPinFragment" in t1.shown(it) }
        assertEquals("3", backOn(pin))

        assertEquals("2", t1.result(t1.pay(t1.extras("type" to "pu", "amount" to "120000"), DeviceService.Card.Timeout, pin = null))["backClick"])

        val reports = t1.run(t1.web("type=re"), done = { "ReportsFragment" in t1.shown(it) })
        assertEquals("4", backOn(reports))

        // no key pressed on the PIN screen for a minute (launchWhenResumed's delay runs on the clock, not the looper's)
        val idle = t1.pay(t1.extras("type" to "pu", "amount" to "120000"), pin = null) { "CardPinFragment" in t1.shown(it) }
        t1.idle(75) { idle.isFinishing }
        assertEquals("3", t1.result(idle)["backClick"])
    }
}
