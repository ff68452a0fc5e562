/*
 * Checks that ZLH returns values with their stored types, including a Long and a
 * ConfigurationModel, after put. It also checks that a deleted or never-stored key gives the
 * caller's default, or null when no default is passed. ZLH is initialised on the Robolectric
 * application before every test.
 */
package com.cylanex.t1sdk.util.utility.zlh.library

import org.robolectric.RuntimeEnvironment
import com.cylanex.t1sdk.util.utility.zlh.model.ConfigurationModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ZLHTest {

    @Before
    fun setUp() {
        ZLH.init(RuntimeEnvironment.getApplication()).build()
    }

    @Test
    fun storedValuesComeBackWithTheirTypes() {
        val model = ConfigurationModel(merchantId = "m1", posId = "p1", serverPort = "8000")
        assertTrue(ZLH.put("flag", true))
        ZLH.put("count", 7)
        // 1 shl 40 is 1,099,511,627,776, beyond Int's range, so the value must come back as a
        // Long.
        ZLH.put("big", 1L shl 40)
        ZLH.put("text", "a:b")
        ZLH.put("ZLH_CONFIGURATION_MODEL", model)

        assertEquals(true, ZLH["flag"])
        assertEquals(7, ZLH.get("count", 0))
        assertEquals(1L shl 40, ZLH.get("big"))
        assertEquals("a:b", ZLH["text", ""])
        // The model comes back equal to the one stored, field by field through its equals.
        assertEquals(model, ZLH["ZLH_CONFIGURATION_MODEL"] as ConfigurationModel)
    }

    @Test
    fun missingOrDeletedKeyGivesTheDefault() {
        ZLH.put("resultTimeOut", 30)
        // delete returns true for a key that was stored.
        assertTrue(ZLH.delete("resultTimeOut"))
        assertEquals(10, ZLH.get("resultTimeOut", 10))
        // Without a default, a key that was never stored gives null.
        assertNull(ZLH.get("neverStored"))
    }
}
