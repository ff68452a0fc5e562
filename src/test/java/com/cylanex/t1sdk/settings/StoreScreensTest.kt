package com.cylanex.t1sdk.settings

import com.cylanex.t1sdk.R
import com.cylanex.t1sdk.util.utility.zlh.library.ZLH
import manager.T1Manager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import transaction.base.TransactionType

/** The store screens behind the gate: pay-off, second-print switch, new configuration, configuration report. */
@RunWith(RobolectricTestRunner::class)
class StoreScreensTest {
    private val ui = SettingsDriver()

    @After
    fun close() = ui.close()

    @Test
    fun payOffAdvisesTheLastPurchaseWithTheCentre() {
        ui.start()
        // adviceDone = false stores the purchase with adviceRC 91, so only pay-off sends its
        // advice again.
        ui.store(TransactionType.PURCHASE, "120000", "000000123456", adviceDone = false)
        ui.open(1, SettingsDriver.STORE_PASS).tap("btnPayOffStoreMainFragment")
        assertEquals(R.id.adviceWithCenterFragment, ui.destination)
        assertTrue(ui.screen(), ui.screen().contains("تراکنش خرید"))
        ui.tap("btnConfirmAdviceWithCenter")
        ui.until { ui.screen().contains("تسویه با موفقیت انجام شد") }
        // A SETTLEMENT job at the switch shows pay-off reached the centre, and the last
        // transaction's adviceDone is now true.
        assertTrue(ui.switch.exchanges().any { it.job.endsWith("SETTLEMENT") })
        assertTrue(T1Manager.getLastTransaction()!!.adviceDone)
    }

    @Test
    fun secondPrintSwitchIsKept() {
        ui.start().open(1, SettingsDriver.STORE_PASS).tap("btnSecondPrintStoreMainFragment")
        ui.tap("rbEnabledSecondPrintEnabledDialog").tap("تایید")
        // The key is read as a string literal, with false as the default when nothing was saved.
        assertEquals(true, ZLH.get("ZLH_SECOND_PRINT_ENABLED", false))
    }

    @Test
    fun newConfigurationRunsConfigurationAndLogonAtTheSwitch() {
        ui.start().open(1, SettingsDriver.STORE_PASS)
        // Exchange count before the tap, so only exchanges from this configuration are searched
        // for the logon.
        val exchanges = ui.switch.exchanges().size
        ui.tap("btnBankConfigStoreMainFragment").tap("تایید")
        ui.until { ShadowToast.getTextOfLatestToast() == "پیکربندی با موفقیت انجام شد." }
        assertTrue(ui.switch.exchanges().drop(exchanges).any { it.job.endsWith("LOGON") })
    }

    @Test
    fun configurationReportIsShownAndPrinted() {
        ui.start().open(1, SettingsDriver.STORE_PASS).tap("btnReportsStoreMainFragment")
            .tap("llConfigSettingTerminalStoreMainSettingFragment")
        assertEquals(R.id.configReportFragment, ui.destination)
        val pages = ui.device.printedPages.size
        // The tap waits 2000 ms, and then exactly one new page must have been printed.
        ui.tap("btnPrintReceiptConfigReportFragment", 2000)
        assertEquals(pages + 1, ui.device.printedPages.size)
    }
}
