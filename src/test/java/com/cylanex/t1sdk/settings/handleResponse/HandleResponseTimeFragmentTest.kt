/*
 * Checks the rcTime screen after a purchase made with the pu extras and amount 120000. The single
 * stored row must appear in the recycler with its transaction label, stan/reference, the response
 * codes 00, 00 and empty, and its start and end-advice times. Back must finish the activity with
 * backClick 5 in its result.
 */
package com.cylanex.t1sdk.settings.handleResponse

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cylanex.t1sdk.R
import com.cylanex.t1sdk.WebDriver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HandleResponseTimeFragmentTest {
    private val t1 = WebDriver()

    @After
    fun tearDown() = t1.close()

    /** rcTime after a purchase: the stored row with its codes and times; back gives backClick 5. */
    @Test
    fun responseTimesOfStoredTransactions() {
        t1.pay(t1.extras("type" to "pu", "amount" to "120000"))
        // single() requires exactly one stored row, the purchase just made.
        val row = t1.rows().single()

        // The done predicate waits until the recycler has drawn its one item.
        val activity = t1.run(t1.extras("type" to "rcTime"), done = { it.findViewById<RecyclerView>(R.id.rvHandleResponse)?.childCount == 1 })
        val item = activity.findViewById<RecyclerView>(R.id.rvHandleResponse).getChildAt(0)
        fun text(id: Int) = item.findViewById<TextView>(id).text.toString()
        assertEquals("تراکنش خرید", text(R.id.tvTransactionStatus))
        assertEquals("${row.stan}/${row.referenceNumber}", text(R.id.tvReferenceNumber))
        assertEquals(listOf("00", "00", ""), listOf(text(R.id.tvIsoRC), text(R.id.tvAdviceRc), text(R.id.tvReverseRC)))
        // The first six digits of the stored time, split into pairs and joined with colons, are
        // shown after a space; "093015" becomes " 09:30:15".
        assertEquals(" " + row.startTransactionTime.chunked(2).take(3).joinToString(":"), text(R.id.tvStartTimeTransactionToShow))
        assertEquals(" " + row.endAdviceTime.chunked(2).take(3).joinToString(":"), text(R.id.tvEndTimeAdviceToShow))

        activity.onBackPressed()
        t1.idle(5) { activity.isFinishing }
        // Back finishes the screen, and its result carries backClick as the string "5".
        assertEquals("5", t1.result(activity)["backClick"])
    }
}
