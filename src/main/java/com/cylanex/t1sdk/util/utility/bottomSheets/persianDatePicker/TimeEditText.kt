/*
 * A focusable text view that edits a 24-hour HH:MM time as four digits and draws it as a styled
 * string. A cursor (currentPosition) marks which digit is being edited. Keys from hardware go
 * through onKeyDown, and keys from the soft keyboard go through the custom InputConnection. Both
 * routes reach onKeyEvent, which validates each digit, fills it in, moves the cursor and calls
 * updateText. Touch, focus changes and the hour and minute setters also change the digits or the
 * cursor and then call updateText, so the shown text follows every change.
 */
package com.cylanex.t1sdk.util.utility.bottomSheets.persianDatePicker

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.text.InputType
import android.text.Spannable
import android.text.SpannableString
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.AppCompatTextView

class TimeEditText @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyle: Int = 0) : AppCompatTextView(context!!, attrs, defStyle) {
    /**
     * Index of the digit being edited, from 0 to 3, or -1 when no digit is highlighted.
     */
    var currentPosition = -1

    /**
     * Holds the hour tens, hour units, minute tens and minute units, in that order.
     */
    private val digits = IntArray(4)
    private var mImeOptions = 0

    init {
        isFocusableInTouchMode = true
        if (attrs != null && !isInEditMode) {
            // Keeps the raw imeOptions attribute so onCreateInputConnection can pass it on to the
            // keyboard.
            mImeOptions = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "imeOptions", 0)
        }
        updateText()
    }

    var hour: Int
        get() = digits[0] * 10 + digits[1]
        set(hour) {
            var h = hour
            // Values wrap, so 25 becomes 1 and is stored as digits 0 and 1.
            h = h % 24
            digits[0] = h / 10
            digits[1] = h % 10
            updateText()
        }

    fun getMinutes(): Int {
        return digits[2] * 10 + digits[3]
    }

    fun setMinutes(min: Int) {
        var min = min
        min = min % 60
        digits[2] = min / 10
        digits[3] = min % 10
        updateText()
    }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        // Gaining focus puts the cursor on the first hour digit, and losing focus clears the
        // highlight.
        currentPosition = if (focused) 0 else -1
        updateText()
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
    }

    fun updateText() {
        var tmp = currentPosition
        // skip the ':' between hours and minutes
        if (tmp > 1) {
            tmp++
        }
        val color = textColors.defaultColor
        val str = String.format("%02d:%02d", hour, getMinutes())
        val ss: Spannable = SpannableString(str)
        if (tmp >= 0) {
            // Dims the whole text by keeping the RGB of the default color with alpha 0xa0. The
            // current character is then drawn bold and black on a grey background.
            ss.setSpan(ForegroundColorSpan(0xa0000000.toInt() or (color and 0x00ffffff)), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            ss.setSpan(StyleSpan(Typeface.BOLD), tmp,tmp + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            ss.setSpan(ForegroundColorSpan(Color.BLACK), tmp,tmp + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            ss.setSpan(BackgroundColorSpan(0x40808080), tmp,tmp + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        text = ss
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            requestFocusFromTouch()
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(this, 0)
            if (currentPosition == -1) {
                currentPosition = 0
                updateText()
            }
        }
        // Consumes every touch event, not only ACTION_UP.
        return true
    }

    fun onKeyEvent(keyCode: Int, event: KeyEvent?): Boolean {
        // Only key-down events are handled, and a null event from deleteSurroundingText passes
        // through.
        if (event != null && event.action != KeyEvent.ACTION_DOWN) {
            return false
        }
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            // DEL only moves the cursor back and does not clear the digit. (p+3)%4 equals p-1 with
            // 0 wrapping to 3, and with no cursor it starts at 3.
            currentPosition = if (currentPosition >= 0) (currentPosition + 3) % 4 else 3
            updateText()
            return true
        }
        if (keyCode == KeyEvent.KEYCODE_SPACE) {
            // SPACE moves the cursor forward with wrap-around, and from -1 it goes to 0.
            currentPosition = (currentPosition + 1) % 4
            updateText()
            return true
        }
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            // ENTER tries to move focus down. If no view is found or the view refuses focus, it
            // hides the keyboard and clears the cursor.
            val view = focusSearch(View.FOCUS_DOWN)
            var didFocus = true
            didFocus = didFocus and (view != null)
            if (didFocus) {
                didFocus = didFocus and view!!.requestFocus(View.FOCUS_DOWN)
            }
            if (!didFocus) {
                hideKeyboard()
                currentPosition = -1
                updateText()
            }
            return true
        }

        // A null event only comes with KEYCODE_DEL, which has already returned above.
        val currentChar = event!!.unicodeChar.toChar()
        when (currentChar) {
            in '0'..'9' -> {
                currentPosition = if (currentPosition == -1) 0 else currentPosition
                val value = currentChar - '0'
                var isValid = false
                // Allowed digits are 0–2 for the hour tens, 0–3 for the hour units when the hour
                // tens is 2, and 0–5 for the minute tens.
                when (currentPosition) {
                    0 -> isValid = value <= 2
                    1 -> isValid = digits[0] < 2 || value <= 3
                    2 -> isValid = value < 6
                    3 -> isValid = true
                }
                if (isValid) {
                    // Typing 2 as the hour tens while the units digit is above 3 clamps the units
                    // to 3. For example, 19 becomes 23 instead of an invalid 29.
                    if (currentPosition == 0 && value == 2 && digits[1] > 3) {
                        digits[1] = 3
                    }
                    digits[currentPosition] = value
                    currentPosition =
                        if (currentPosition < 3) currentPosition + 1 else -1
                    updateText()
                }
                return true
            }
            else -> {}
        }
        // Any other character is left unconsumed.
        return false
    }

    fun hideKeyboard() {
        val imm = context
            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(this.windowToken, 0)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return onKeyEvent(keyCode, event)
    }

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection {
        outAttrs.actionLabel = null
        outAttrs.label = "time"
        outAttrs.inputType = InputType.TYPE_CLASS_NUMBER
        // IME_FLAG_NO_EXTRACT_UI keeps the keyboard from opening its full-screen extracted editor.
        outAttrs.imeOptions = mImeOptions or EditorInfo.IME_FLAG_NO_EXTRACT_UI
        // The low 8 bits hold the IME action. If none was set, NEXT is chosen when a view below
        // can take focus, otherwise DONE.
        if (outAttrs.imeOptions and 255 == 0) {
            val focusSearch =
                focusSearch(FOCUS_DOWN)
            if (focusSearch != null) {
                outAttrs.imeOptions = outAttrs.imeOptions or EditorInfo.IME_ACTION_NEXT
            } else {
                outAttrs.imeOptions = outAttrs.imeOptions or EditorInfo.IME_ACTION_DONE
            }
        }
        // The connection is not a full editor, so it sends keyboard keys, deletes and actions back
        // into this view's handlers and reports success for each of them.
        return object : BaseInputConnection(this@TimeEditText, false) {
            override fun performEditorAction(actionCode: Int): Boolean {
                when (actionCode) {
                    EditorInfo.IME_ACTION_NEXT -> {
                        val v = this@TimeEditText.focusSearch(View.FOCUS_DOWN)
                        v?.requestFocus(View.FOCUS_DOWN)
                    }
                    EditorInfo.IME_ACTION_DONE -> {
                        this@TimeEditText.hideKeyboard()
                        this@TimeEditText.currentPosition = -1
                        this@TimeEditText.updateText()
                    }
                }
                return true
            }

            override fun deleteSurroundingText(beforeLength: Int, afterLength: Int): Boolean {
                // A delete from the soft keyboard acts as one DEL key, whatever lengths are
                // requested.
                this@TimeEditText.onKeyEvent(KeyEvent.KEYCODE_DEL, null)
                return true
            }

            override fun sendKeyEvent(event: KeyEvent): Boolean {
                this@TimeEditText.onKeyEvent(event.keyCode, event)
                return true
            }
        }
    }

    companion object {
        private const val POSITION_NONE = -1
    }
}
