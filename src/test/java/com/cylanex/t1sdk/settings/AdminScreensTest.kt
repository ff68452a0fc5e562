package com.cylanex.t1sdk.settings

import com.cylanex.t1sdk.R
import com.cylanex.t1sdk.util.utility.zlh.library.ZLH
import com.cylanex.t1sdk.util.utility.zlh.model.ZLH_STORE_PASS
import db.DataBaseManager
import manager.T1Manager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import standin.payswitch.PaymentSwitch

/** The admin screens behind the gate: connection settings, the store password reset, bank configuration. */
@RunWith(RobolectricTestRunner::class)
class AdminScreensTest {
    private val ui = SettingsDriver()

    @After
    fun close() = ui.close()

    @Test
    fun connectionSettingsRefuseAnInvalidAddressAndPointTheTransactionsAtTheServerGiven() {
        // open(2, …) taps the second mode button, types the admin password and confirms; the
        // connection row is then tapped on the admin first screen.
        ui.start().open(2, SettingsDriver.ADMIN_PASS).tap("llAdminConnectionFirstAdminSettingFragment")
        assertEquals(R.id.adminConnectionSettingFragment, ui.destination)
        // Parsian's transactions go to the second server
        ui.tap("اتصال دوم").tap("imgEditEditableTextField")
        // The first octet, 300, is above 255, so saving must be refused with the invalid-address
        // toast checked next.
        ui.type("txtFieldServerIPAdminConnectionSettingFragment", "300.1.2.3").tap("btnPrintReceiptAdminConnectionSettingFragment")
        assertEquals("ip اشتباه میباشد.", ShadowToast.getTextOfLatestToast())
        // The refused save leaves the stored second-server port at the driver's switch port, the
        // one start() handed to joinStandIns.
        assertEquals(ui.switch.port, DataBaseManager.getServerPort2())
        // a valid address with an empty port is refused too, nothing stored
        val given = T1Manager.serverIP2 to T1Manager.serverPort2
        ui.tap("imgEditEditableTextField").type("txtFieldServerIPAdminConnectionSettingFragment", "127.0.0.2")
            .type("txtFieldServerPortAdminConnectionSettingFragment", "").tap("btnPrintReceiptAdminConnectionSettingFragment")
        assertEquals(given, T1Manager.serverIP2 to T1Manager.serverPort2)
        // A second switch that use closes when the block ends; only a configuration sent to the
        // address saved here can reach it.
        PaymentSwitch(PaymentSwitch.Psp.PARSIAN, 0).use { other ->
            ui.tap("imgEditEditableTextField").type("txtFieldServerIPAdminConnectionSettingFragment", "127.0.0.1")
                .type("txtFieldServerPortAdminConnectionSettingFragment", other.port.toString())
                .tap("btnPrintReceiptAdminConnectionSettingFragment")
            assertEquals("127.0.0.1" to other.port, T1Manager.serverIP2 to T1Manager.serverPort2)
            // the bank configuration (configuration, then logon) now reaches the server given here
            ui.tap("btnCloseAdminConnectionSettingFragment").tap("btnBankConfigAdminFirstFragment").tap("تایید")
            // until keeps running the looper for up to 20 seconds and fails with the screen's text
            // if the success toast never shows.
            ui.until { ShadowToast.getTextOfLatestToast() == "پیکربندی با موفقیت انجام شد." }
            assertTrue(other.exchanges().isNotEmpty())
        }
    }

    @Test
    fun bankConfigurationRunsAtTheSwitchAndPrintsTheConfigurationList() {
        ui.start().open(2, SettingsDriver.ADMIN_PASS)
        // Exchange and page counts are taken before the tap, so the checks below only see what
        // this configuration produced.
        val exchanges = ui.switch.exchanges().size
        val pages = ui.device.printedPages.size
        ui.tap("btnBankConfigAdminFirstFragment").tap("تایید")
        ui.until { ShadowToast.getTextOfLatestToast() == "پیکربندی با موفقیت انجام شد." }
        // drop skips the exchanges made before the tap; a job ending in LOGON shows the logon
        // followed the configuration.
        assertTrue(ui.switch.exchanges().drop(exchanges).any { it.job.endsWith("LOGON") })
        // Exactly one new page, the printed configuration list.
        assertEquals(pages + 1, ui.device.printedPages.size)
    }

    @Test
    fun resetStorePasswordNeedsFourDigitsAndAMatchingConfirmation() {
        ui.start().open(2, SettingsDriver.ADMIN_PASS).tap("llResetStorePassFirstAdminSettingFragment")
        assertEquals(R.id.adminSettingResetPassFragment, ui.destination)
        // Confirming with both fields empty keeps the reset screen and leaves the stored store
        // password unchanged.
        ui.tap("btnConfirmResetPassFragment")
        assertEquals(R.id.adminSettingResetPassFragment, ui.destination)
        assertEquals(SettingsDriver.STORE_PASS, ZLH.get(ZLH_STORE_PASS, ""))
        // 7777 against 7778 fails the confirmation, so the mismatch message appears and nothing is
        // stored.
        ui.type("llEnterNewPassResetPassFragment", "7777").type("llConfirmNewPassResetPassFragment", "7778")
            .tap("btnConfirmResetPassFragment")
        assertTrue(ui.screen(), ui.screen().contains("رمز جدید وارد شده مطابقت ندارد."))
        assertEquals(SettingsDriver.STORE_PASS, ZLH.get(ZLH_STORE_PASS, ""))
        // Only the confirmation field is retyped; the new-password field still holds 7777, so both
        // match, the password is saved and the screen returns to the admin first screen.
        ui.type("llConfirmNewPassResetPassFragment", "7777").tap("btnConfirmResetPassFragment")
        assertEquals(R.id.adminSettingFirstFragment, ui.destination)
        assertEquals("7777", ZLH.get(ZLH_STORE_PASS, ""))
    }
}
