/*
 * Spinner listener that takes the englishSpinnerText entry at the chosen position and passes it to
 * getCustomTransaction in a coroutine on the fragment's lifecycleScope.
 */
package com.cylanex.t1sdk.report

import android.view.View
import android.widget.AdapterView
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class SpinnerItemListener(
    private val fragment: ReportsFragment,
    private val englishSpinnerText: ArrayList<String>
) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        fragment.lifecycleScope.launch {
            // position indexes englishSpinnerText directly, so that list must match the spinner's
            // entries in order.
            val st = englishSpinnerText[position]
            fragment.getCustomTransaction(st)
        }
    }

    /**
     * Losing the selection does nothing.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
