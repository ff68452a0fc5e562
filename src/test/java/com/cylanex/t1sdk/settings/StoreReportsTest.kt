package com.cylanex.t1sdk.settings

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
        purchases.forEachIndexed { i, amount -> ui.store(TransactionType.PURCHASE, amount, "00000012345$i", pan = "603799123456789$i") }
        ui.open(1, SettingsDriver.STORE_PASS).tap("btnReportsStoreMainFragment").tap(row)
    }

    /** Today as the range (the date picker twice), the clock sheet's whole day, then [count] items. */
    private fun pickRange(count: Int) {
        ui.until { runCatching { ui.find("positive_button") }.isSuccess }
        ui.tap("positive_button").tap("positive_button", 1500)
        ui.until(R.id.persianTimeBottomSheet)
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

    @Test
    fun cashReportSumsTheRangeAndPrintsHeaderAndFooter() {
        openReport("llCashReportStoreMainSettingFragment", "120000", "30000")
        ui.tap("btnPurchaseCashFirstFragment")
        pickRange(1)
        assertEquals(R.id.cashReportItemFragment, ui.destination)
        assertTrue(ui.screen(), ui.screen().contains("مجموع:"))
        val pages = ui.device.printedPages.size
        ui.tap("btnPrintAllCashReportItemFragment")
        ui.until { ui.device.printedPages.size >= pages + 2 }
    }

    @Test
    fun columnsReportPrintsHeaderAColumnPerTransactionAndFooter() {
        openReport("llColumnReportStoreMainSettingFragment", "120000", "30000")
        pickRange(2)
        assertEquals(R.id.columnsReportFragment, ui.destination)
        val pages = ui.device.printedPages.size
        ui.tap("btnPrintAllColumnReportItemFragment")
        ui.until { ui.device.printedPages.size >= pages + 3 }
    }

    @Test
    fun reprintingReportFiltersPrintsAllAndOpensAnItem() {
        openReport("llDescTransactionStoreMainSettingFragment", "120000", "30000")
        ui.tap("llFourthButtonReprintingTopFourButtonView")
        pickRange(2)
        assertEquals(R.id.reprintingReportFragment, ui.destination)
        val pages = ui.device.printedPages.size
        ui.tap("btnPrintAllReprintingReportFragment")
        ui.until { ui.device.printedPages.size > pages }
        ui.tap("tvPurchaseReference")
        assertEquals(R.id.reportsItemFragment, ui.destination)
    }
}
