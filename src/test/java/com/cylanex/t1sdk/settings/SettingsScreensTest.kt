/*
 * Walks the settings entry that T1Activity opens with type=re, using SettingsDriver. The gate must
 * refuse wrong passwords and a password from the wrong mode, and open store and admin each with
 * its own password. Store change-password must reject a mismatched confirmation, save a matching
 * one and have the gate accept it afterwards.
 */
package com.cylanex.t1sdk.settings

import com.cylanex.t1sdk.R
import com.cylanex.t1sdk.util.utility.zlh.library.ZLH
import com.cylanex.t1sdk.util.utility.zlh.model.ZLH_STORE_PASS
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The settings entry (type=re) from T1Activity: the mode gate and the store and admin screens behind it. */
@RunWith(RobolectricTestRunner::class)
class SettingsScreensTest {
    private val ui = SettingsDriver()

    @After
    fun close() = ui.close()

    @Test
    fun theModeGateRefusesAWrongPasswordAndOpensEachModeWithItsOwn() {
        // start() returns only once the choose-mode fragment is the destination.
        ui.start()
        // No mode is tapped first; a wrong password keeps the gate and shows its error text.
        ui.type("llEnterPassChooseModeFragment", "9999").tap("btnConfirmChooseModeFragment")
        assertEquals(R.id.settingsChooseModeFragment, ui.destination)
        assertTrue(ui.screen(), ui.screen().contains("رمز اشتباه است"))
        // the store password does not open admin
        ui.tap("tv2ViewFavoriteThreeButton").type("llEnterPassChooseModeFragment", SettingsDriver.STORE_PASS).tap("btnConfirmChooseModeFragment")
        assertEquals(R.id.settingsChooseModeFragment, ui.destination)
        // The admin selection stays after the failed try, so only the password is retyped.
        ui.type("llEnterPassChooseModeFragment", SettingsDriver.ADMIN_PASS).tap("btnConfirmChooseModeFragment")
        assertEquals(R.id.adminSettingFirstFragment, ui.destination)
        // Back from admin returns to the gate; settle runs the looper so the navigation completes
        // before the next tap.
        ui.activity.onBackPressedDispatcher.onBackPressed()
        ui.settle()
        ui.tap("tv1ViewFavoriteThreeButton").type("llEnterPassChooseModeFragment", SettingsDriver.STORE_PASS).tap("btnConfirmChooseModeFragment")
        assertEquals(R.id.storeMainFragment, ui.destination)
    }

    @Test
    fun storeChangePasswordNeedsAMatchingConfirmationThenOpensTheGateWithTheNewOne() {
        ui.start()
        // Without a mode tap, the gate opens store main with the store password.
        ui.type("llEnterPassChooseModeFragment", SettingsDriver.STORE_PASS).tap("btnConfirmChooseModeFragment")
        ui.tap("btnChangePassStoreMainFragment")
        assertEquals(R.id.storeChangePassFragment, ui.destination)
        // 4321 against 4322 fails the confirmation, so the screen stays and the stored password is
        // unchanged.
        ui.type("llEnterNewPassStoreChangePassFragment", "4321").type("llConfirmNewPassStoreChangePassFragment", "4322")
            .tap("btnConfirmStoreChangePassFragment")
        assertEquals(R.id.storeChangePassFragment, ui.destination)
        assertEquals(SettingsDriver.STORE_PASS, ZLH.get(ZLH_STORE_PASS, ""))
        // Only the confirmation is retyped; the new-password field still holds 4321.
        ui.type("llConfirmNewPassStoreChangePassFragment", "4321").tap("btnConfirmStoreChangePassFragment")
        assertEquals(R.id.storeMainFragment, ui.destination)
        // The gate's own check reads the newly stored value.
        assertTrue(SettingsChooseModeFragment.isPasswordCorrect(SettingsChooseModeFragment.MODE_STORE, "4321"))
    }
}
