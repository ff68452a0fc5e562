package com.cylanex.t1sdk.settings

import android.view.KeyEvent
import android.widget.TextView
import com.cylanex.t1sdk.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import transaction.base.TransactionType

/** The store's reports: second print, cash, columns and reprinting reports, each printed at the device. */
@RunWith(RobolectricTestRunner::class)
class StoreReportsTest {
    private val ui = SettingsDriver()

    @After
    fun close() = ui.close()

    private fun openReport(row: String, vararg purchases: String) {
        ui.start()
        // the first at noon, the others in the range's last minute
        purchases.forEachIndexed { i, amount ->
            ui.store(TransactionType.PURCHASE, amount, "00000012345$i", pan = "603799123456789$i", time = if (i == 0) "120000" else "235930")
        }
        ui.open(1, SettingsDriver.STORE_PASS).tap("btnReportsStoreMainFragment").tap(row)
    }

    /** Today as the range (the date picker twice), the clock sheet from [from] (its 00:01 if null) to 23:59, then [count] items. */
    private fun pickRange(count: Int, from: String? = null) {
        ui.until { runCatching { ui.find("positive_button") }.isSuccess }
        ui.tap("positive_button").tap("positive_button", 1500)
        ui.until(R.id.persianTimeBottomSheet)
        // the from field is the first time field; its digits arrive as keys
        from?.forEach { ui.find("etTimeClockBottomSheetView").dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + (it - '0'))) }
        ui.tap("btnConfirmPersianClockBottomSheet", 1500)
        ui.until(R.id.numberItemBottomSheet)
        ui.type("etTimeClockBottomSheetView", "$count").tap("btnConfirmNumberItemBottomSheet", 1000)
    }

    @Test
    fun secondPrintReprintsTheLastPurchaseAndSaysSoWhenThereIsNone() {
        openReport("llPrintAgainStoreMainSettingFragment", "120000")
        assertEquals(R.id.secondPrintFragment, ui.destination)
        ui.tap("btnBillSecondPrintFragment")
        assertTrue(ui.screen(), ui.screen().contains("تراکنشی برای چاپ مجدد وجود ندارد."))
        val pages = ui.device.printedPages.size
        ui.tap("btnPurchaseSecondPrintFragment")
        ui.until { ui.device.printedPages.size > pages }
    }

    /** A printed page's text, read while the page is drawn behind the screen. */
    private fun printed(id: String): String {
        ui.until { runCatching { ui.find(id) }.isSuccess }
        return (ui.find(id) as TextView).text.toString()
    }

    @Test
    fun cashReportSumsTheRangeAndPrintsHeaderAndFooter() {
        openReport("llCashReportStoreMainSettingFragment", "120000", "30000")
        ui.tap("btnPurchaseCashFirstFragment")
        pickRange(1)
        assertEquals(R.id.cashReportItemFragment, ui.destination)
        assertTrue(ui.screen(), ui.screen().contains("مجموع:"))
        val pages = ui.device.printedPages.size
        ui.tap("btnPrintAllCashReportItemFragment")
        assertEquals("30,000  ریال  ", printed("tvPrintFooterSum"))
        ui.until { ui.device.printedPages.size >= pages + 2 }
    }

    @Test
    fun columnsReportPrintsHeaderAColumnPerTransactionAndFooter() {
        openReport("llColumnReportStoreMainSettingFragment", "120000", "30000")
        // a from time after 00:23 still lists the purchases
        pickRange(2, from = "0100")
        assertEquals(R.id.columnsReportFragment, ui.destination)
        assertTrue(ui.screen(), ui.screen().contains("01:00:00") && ui.screen().contains("000000123451/123451"))
        val pages = ui.device.printedPages.size
        ui.tap("btnPrintAllColumnReportItemFragment", 0)
        // the header, drawn until the rows replace it, gives the picked range as a date
        assertTrue(Regex("""\d{4}/\d{1,2}/\d{1,2}  -  01:00""").matches(printed("tvPrintColumnHeaderFromDate")))
        assertEquals("150,000  ریال  ", printed("tvPrintFooterSum"))
        ui.until { ui.device.printedPages.size >= pages + 3 }
    }

    @Test
    fun reprintingReportFiltersPrintsAllAndOpensAnItem() {
        openReport("llDescTransactionStoreMainSettingFragment", "120000", "30000")
        ui.tap("llFourthButtonReprintingTopFourButtonView")
        pickRange(2, from = "0100")
        assertEquals(R.id.reprintingReportFragment, ui.destination)
        val pages = ui.device.printedPages.size
        ui.tap("btnPrintAllReprintingReportFragment")
        ui.until { ui.device.printedPages.size > pages }
        ui.tap("tvPurchaseReference")
        assertEquals(R.id.reportsItemFragment, ui.destination)
    }
}
