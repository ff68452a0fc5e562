/*
 * Prints a purchase receipt through T1Manager.printShaparakPurchase into a vertical LinearLayout
 * hosted in a real Activity. It then checks the print job that the registered DeviceService
 * received. The receipt pages are added to the host, captured after a delay, removed, and reported
 * through an Outcome listener. The test keeps references to the pages before capture so it can
 * still read their text afterwards. A second test sets the paper state so that printing fails with
 * an error code.
 */
package hardware.printer

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.android.obtatec.topusdkservice.service.DeviceService
import com.cylanex.t1sdk.R
import hardware.DeviceManager
import manager.T1Manager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ShaparakReceiptTest {
    private lateinit var device: DeviceService
    private lateinit var activity: Activity
    private lateinit var host: LinearLayout

    @Before
    fun bind() {
        val app = RuntimeEnvironment.getApplication()
        device = DeviceService.register(app)
        DeviceManager.bindService(app)
        // setup() takes the activity through create, start and resume, so views added to it are
        // measured and laid out.
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // the pages are laid out one below the other in a scrolling host, as on the result screen
        host = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
        activity.setContentView(ScrollView(activity).apply { addView(host) })
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Either callback releases the latch; error stays null unless onError runs.
     */
    private class Outcome : IPrinterListener {
        val done = CountDownLatch(1)
        var error: Int? = null
        var pages = listOf<View>()
        override fun onPrintFinish() = done.countDown()
        override fun onError(code: Int) { error = code; done.countDown() }
    }

    private fun printPurchase(): Outcome = Outcome().also {
        // The pages are already in host when this call returns, but capture and the listener
        // callback wait until the main looper is advanced below.
        T1Manager.printShaparakPurchase(
            context = activity, viewGroup = host, merchantName = "Store", merchantTell = "021-000",
            resultType = ResultType.SUCCESS, cardNumber = "6037991234567893", price = "1200000",
            date = "1403-09-27", time = "10:15", referenceNumber = "400011112222", trackingCode = "000123",
            terminalNumber = "12345678", listener = it
        )
        // the pages are taken out of the host once they are captured
        it.pages = (0 until host.childCount).map { i -> host.getChildAt(i) }
        // the pages are captured 500 ms after they are laid out
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        // Waits up to five seconds for onPrintFinish or onError; if neither arrives, the checks
        // below fail.
        it.done.await(5, TimeUnit.SECONDS)
    }

    @Test
    fun aPurchaseReceiptReachesThePrinterAsThreePages() {
        val outcome = printPurchase()

        assertEquals(null, outcome.error)
        // single() also asserts that exactly one job reached the device.
        val job = device.printJobs.single()
        assertEquals(3, job.pages.size)
        // Each captured page keeps the size of its view: the first page's height, and the host's
        // width for all of them.
        assertEquals(outcome.pages[0].height, job.pages[0].height)
        assertTrue(job.pages.all { it.width == host.width })
        // The PAN is masked to its first six and last four digits, so 6037991234567893 appears as
        // 603799 _ ** _ 7893.
        assertEquals("603799 _ ** _ 7893", outcome.pages[0].findViewById<TextView>(R.id.tvPrintPan).text.toString())
        assertEquals("1,200,000 ریال", outcome.pages[1].findViewById<TextView>(R.id.tvPrintAmount).text.toString())
        // The host is empty again after capture, even though the kept page views are still
        // readable.
        assertEquals(0, host.childCount)
    }

    @Test
    fun withoutPaperThePrinterReportsAnErrorAndPrintsNothing() {
        // Paper state 1 makes printing fail: onError reports code 1 and no job reaches the device.
        device.paperState = 1
        assertEquals(1, printPurchase().error)
        assertTrue(device.printJobs.isEmpty())
    }
}
