/*
 * Holds the single optional string argument "numberAllItems" for a navigation destination, writing
 * it to a Bundle under that key and reading it back.
 */
package com.cylanex.t1sdk.util.utility.bottomSheets.numberItemSheet

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavArgs

data class NumberItemBottomSheetArgs(val numberAllItems: String? = "") : NavArgs {
    fun toBundle(): Bundle = bundleOf("numberAllItems" to numberAllItems)

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): NumberItemBottomSheetArgs {
            bundle.setClassLoader(NumberItemBottomSheetArgs::class.java.classLoader)
            // A missing key yields the empty string, but a key that is present and holds null
            // yields null.
            return NumberItemBottomSheetArgs(
                if (bundle.containsKey("numberAllItems")) bundle.getString("numberAllItems") else "")
        }
    }
}
