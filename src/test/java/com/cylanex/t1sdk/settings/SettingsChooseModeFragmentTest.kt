/*
 * Checks SettingsChooseModeFragment.isPasswordCorrect against values put straight into ZLH. The
 * store and reports modes compare the typed text with the stored store password. Admin mode
 * compares calPW of the typed digits with the stored hex, not the typed text itself.
 */
package com.cylanex.t1sdk.settings

import com.cylanex.t1sdk.settings.SettingsChooseModeFragment.Companion.MODE_ADMIN
import com.cylanex.t1sdk.settings.SettingsChooseModeFragment.Companion.MODE_REPORTS
import com.cylanex.t1sdk.settings.SettingsChooseModeFragment.Companion.MODE_STORE
import com.cylanex.t1sdk.settings.SettingsChooseModeFragment.Companion.isPasswordCorrect
import com.cylanex.t1sdk.util.utility.zlh.library.ZLH
import com.cylanex.t1sdk.util.utility.zlh.model.ZLH_ADMIN_PASS
import com.cylanex.t1sdk.util.utility.zlh.model.ZLH_STORE_PASS
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SettingsChooseModeFragmentTest {
    @Before
    fun setUp() {
        // ZLH is initialised on the Robolectric application before each test puts or reads values.
        ZLH.init(RuntimeEnvironment.getApplication()).build()
    }

    @Test
    fun withNothingStoredNoPasswordOpensAMode() {
        // With nothing stored, the empty string and common PINs fail in both modes.
        listOf("", "0000", "1234").forEach {
            assertFalse(isPasswordCorrect(MODE_STORE, it))
            assertFalse(isPasswordCorrect(MODE_ADMIN, it))
        }
    }

    @Test
    fun storeAndReportsTakeTheStorePasswordAdminItsCalPwValue() {
        ZLH.put(ZLH_STORE_PASS, "2580")
        // calPW of the digits 2,5,8,0 worked out by hand: 0x21 0xBB
        ZLH.put(ZLH_ADMIN_PASS, "21BB")
        assertTrue(isPasswordCorrect(MODE_STORE, "2580"))
        assertTrue(isPasswordCorrect(MODE_REPORTS, "2580"))
        assertFalse(isPasswordCorrect(MODE_STORE, "2581"))
        assertTrue(isPasswordCorrect(MODE_ADMIN, "2580"))
        assertFalse(isPasswordCorrect(MODE_ADMIN, "2581"))
        // Typing the stored hex itself fails, because admin input goes through calPW before the
        // comparison.
        assertFalse(isPasswordCorrect(MODE_ADMIN, "21BB"))
    }
}
