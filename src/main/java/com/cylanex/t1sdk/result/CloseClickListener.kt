/*
 * Handles a tap on the result screen's close view: disables it, then, once the fragment is
 * resumed, calls closeFragment() on SUCCESS and closeFragment(false) otherwise.
 */
package com.cylanex.t1sdk.result

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.cylanex.t1sdk.util.utility.enums.ResultType

internal class CloseClickListener(private val fragment: ResultFragment) : (View) -> Unit {
    override fun invoke(it: View) {
        it.isClickable = false

        fragment.lifecycleScope.launchWhenResumed {
            if (fragment.resultType == ResultType.SUCCESS) {
                fragment.closeFragment()
            } else {
                fragment.closeFragment(false)
            }
        }
    }
}
