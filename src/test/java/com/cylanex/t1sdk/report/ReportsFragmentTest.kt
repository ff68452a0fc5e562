package com.cylanex.t1sdk.report

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.recyclerview.widget.RecyclerView
import com.cylanex.t1sdk.R
import com.cylanex.t1sdk.T1Activity
import com.cylanex.t1sdk.T1Screens
import com.cylanex.t1sdk.report.adapter.ReportsAdapter
import com.cylanex.t1sdk.util.utility.bottomSheets.persianDatePicker.TimeEditText
import db.DataBaseManager
import db.entities.TransactionEntity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import transaction.base.TransactionType

/**
 * The web entry's reports screen (type=re in the intent's data) on stored transactions: the list, a date and time
 * range, the type filter, the search by card number, print all and print last at the printer stand-in, an item's page and its reprint, and
 * back with backClick 4.
 */
@RunWith(RobolectricTestRunner::class)
class ReportsFragmentTest {
    private val run = T1Screens()

    @After
    fun tearDown() = run.close()

    private val today = SimpleDateFormat("MMdd", Locale.US).format(Date())

    private fun stored(type: TransactionType, stan: String, pan: String, amount: String, time: String, reference: String, success: Boolean) =
        TransactionEntity(null, type, stan, pan, amount, today, time, stan.toLong()).apply {
            referenceNumber = reference
            isSuccess = success
        }

    /** The listed rows' reference numbers (the database may hold rows of earlier tests in this process). */
    private fun refs() = (run.view<RecyclerView>(R.id.rvReportFragment).adapter as ReportsAdapter).items.map { it.referenceNumber }

    private fun types() = (run.view<RecyclerView>(R.id.rvReportFragment).adapter as ReportsAdapter).items.map { it.transactionType }

    @Test
    fun reportsListFilterSearchPrintAndReprint() {
        runBlocking {
            DataBaseManager.insertTransaction(stored(TransactionType.PURCHASE, "101", "6104337812345672", "120000", "101500", "535101000101", true)).join()
            DataBaseManager.insertTransaction(stored(TransactionType.BALANCE, "102", "6274121234567890", "0", "121500", "535101000102", true)).join()
            DataBaseManager.insertTransaction(stored(TransactionType.TOP_UP_CHARGE, "103", "5022291234567894", "50000", "141500", "535101000103", false)).join()
        }
        run.launch(Intent(run.app, T1Activity::class.java).setData(Uri.parse("t1sdk://pay?type=re")).putExtra("shopTrackingCode", "S-7"))
        run.waitFor("the reports list", 120) { run.fragment<ReportsFragment>() != null && refs().containsAll(listOf("535101000101", "535101000102", "535101000103")) }
        val listed = refs().size

        // from and to date (the pickers open on today), then the time dialog: 10:00 to 11:00 keeps the purchase
        run.view<View>(R.id.llFromDateReportFragment).performClick()
        run.waitFor("the from-date picker") { run.view<TextView>(R.id.positive_button).performClick() }
        run.waitFor("the from-date alone keeps today's rows") { refs().containsAll(listOf("535101000101", "535101000102", "535101000103")) }
        run.view<View>(R.id.llToDateReportFragment).performClick()
        run.waitFor("the to-date picker") { run.view<TextView>(R.id.positive_button).performClick() }
        run.waitFor("the time dialog") {
            run.view<TimeEditText>(R.id.etFromTimeReportDialog).hour = 10
            run.view<TimeEditText>(R.id.etToTimeReportDialog).hour = 11
            run.view<View>(R.id.dialogBaseConfirm).performClick()
        }
        run.waitFor("the purchase alone") { "535101000101" in refs() && "535101000102" !in refs() && "535101000103" !in refs() }

        // filter: the spinner's 4th entry is the charges
        run.view<AppCompatSpinner>(R.id.spTransactionType).setSelection(3)
        run.waitFor("the charges") { "535101000103" in refs() && types().all { it == TransactionType.TOP_UP_CHARGE || it == TransactionType.PIN_CHARGE } }

        // search by card number: long press on the search box, the dialog's card-number choice, the whole number
        run.view<EditText>(R.id.etSearchReportFragment).performLongClick()
        run.waitFor("the search mode dialog") { run.view<TextView>(R.id.btnCardNumberSearchMode).performClick() }
        run.view<EditText>(R.id.etSearchReportFragment).setText("6104337812345672")
        run.waitFor("the purchase found") { refs() == listOf("535101000101") }

        // print all: every listed row and the closing PSP page in one job; a long press prints the last of the filter
        run.view<View>(R.id.fabReport).performClick()
        run.waitFor("print all") { run.device.printJobs.size == 1 }
        assertEquals(listed + 1, run.device.printJobs[0].pages.size)
        run.view<View>(R.id.fabReport).performLongClick()
        run.waitFor("print last") { run.device.printJobs.size == 2 }
        assertEquals(2, run.device.printJobs[1].pages.size)

        // an item's page and its reprint (the purchase receipt's three pages)
        run.view<RecyclerView>(R.id.rvReportFragment).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        run.waitFor("the item page") { run.fragment<ReportsItemFragment>() != null && run.view<TextView>(R.id.tvTransactionAmount).text.isNotEmpty() }
        run.view<Button>(R.id.tvTransactionPrint).performClick()
        run.waitFor("the reprint") { run.device.printJobs.size == 3 }
        assertEquals(3, run.device.printJobs[2].pages.size)

        // back to the list, back again finishes with backClick 4
        run.activity.onBackPressed()
        run.waitFor("the list again") { run.fragment<ReportsFragment>() }
        run.activity.onBackPressed()
        val result = run.waitFor("the result") { run.result() }
        assertEquals("4", result.getStringExtra("backClick"))
        assertEquals("S-7", result.getStringExtra("shopTrackingCode"))
    }

    /** The search mode dialog open while the screen turns: the activity comes back with the reports screen. */
    @Test
    fun theSearchModeDialogOutlivesATurnOfTheScreen() {
        val controller = Robolectric.buildActivity(T1Activity::class.java,
            Intent(run.app, T1Activity::class.java).setData(Uri.parse("t1sdk://pay?type=re")).putExtra("shopTrackingCode", "S-8")).setup()
        run.activity = controller.get()
        run.waitFor("the reports list", 120) { run.fragment<ReportsFragment>()?.let { refs() } }
        run.view<EditText>(R.id.etSearchReportFragment).performLongClick()
        run.waitFor("the search mode dialog") { run.view<TextView>(R.id.btnCardNumberSearchMode) }
        run.activity = controller.recreate().get()
        run.waitFor("the reports screen again") { run.fragment<ReportsFragment>() }
    }
}
