/*
 * Inflates a title and a TimeEditText into this layout, fills them once from XML attributes, and
 * lets a caller follow the typed time through onTextChanged.
 */
package com.cylanex.t1sdk.util.utility.views

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.cylanex.t1sdk.R
import com.cylanex.t1sdk.util.utility.bottomSheets.persianDatePicker.TimeEditText

/**
 * A titled time field (layout view_clock_bottom_sheet). The styleable sets the title and the first
 * value as "HH:mm".
 */
class LayoutClockBottomSheet @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attributeSet, defStyle) {

    private val root = inflate(context, R.layout.view_clock_bottom_sheet, this)
    private val timeEditText = root.findViewById<TimeEditText>(R.id.etTimeClockBottomSheetView)

    init {
        attributeSet?.let {
            val attributes = context.obtainStyledAttributes(it, R.styleable.LayoutClockBottomSheet)
            // A missing title attribute shows as an empty title.
            root.findViewById<TextView>(R.id.vTitleClockBottomSheetView).text =
                attributes.getString(R.styleable.LayoutClockBottomSheet_title) ?: ""
            // The colon is removed and exactly four digits are required: "08:45" sets hour 8 and
            // minute 45. "8:45" becomes "845" and is ignored, leaving the field as it was.
            attributes.getString(R.styleable.LayoutClockBottomSheet_value)?.replace(":", "")?.let { value ->
                if (value.length == 4 && value.all { c -> c.isDigit() }) {
                    timeEditText.hour = value.substring(0, 2).toInt()
                    timeEditText.setMinutes(value.substring(2, 4).toInt())
                }
            }
            attributes.recycle()
        }
    }

    /**
     * onChange gets the shown "HH:mm" on every edit; onFinish follows once the fourth digit is in.
     */
    fun onTextChanged(onChange: (String) -> Unit, onFinish: () -> Unit) {
        // Each call adds another watcher, so calling it twice reports every edit twice.
        timeEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                onChange(s.toString())
                if (timeEditText.currentPosition == -1) onFinish()
            }
        })
    }
}
