/*
 * Wraps an already inflated amount-input layout and drives its child views, found by id on every
 * call, so the wrapper holds no view references of its own. The init block applies each
 * constructor option once. A 0 or -1 Int, a null String or an empty title leaves the layout's own
 * value in place. After construction, callers read and set the text, toggle editability and show
 * messages through the methods. Error and success messages share a single TextView, so whichever
 * was shown last is what stays visible.
 */
package com.cylanex.t1sdk.util.utility.views

import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.cylanex.t1sdk.R
import com.cylanex.t1sdk.util.utility.hide
import com.cylanex.t1sdk.util.utility.show

/**
 * Options are read only in init, so changing the var inputType later has no effect on the
 * EditText.
 */
class AmountTextView(
    val view: View,
    private val inputText: String? = null,
    private val inputHint: String? = null,
    private val titleText: String = "",
    val icon: Int = 0,
    val textColor: Int = 0,
    private val hintColor: Int = 0,
    val textSize: Int = 0,
    val gravity: Int = -1,
    val startIconVisible: Boolean = true,
    var inputType: Int = -1,
    private val maxLength: Int = 0,
    val line: Int = 1,
    val maxLine: Int = 1,
    val digits: String? = null,
    val textDirection: Int = -1,
    val onTextChangedListener: OnTextChangedListener? = null,
    val rootItemBackground: Int = 0,
    val endIcon: Int = -1,
    val onClick: ButtonClick? = null,
    val onInputClick: InputClickListener? = null,
    val inputTypeState:Int=1,
    val editableFiled: Boolean = true,
    val priceTitleVisibility: Boolean = true,
    val titleTextGravity:Int=Gravity.RIGHT
) {

    /**
     * Sets the EditText's line count; init calls it before setMaxLines.
     */
    private fun setLine(line: Int) {
        view.findViewById<EditText>(R.id.etAmountInput).setLines(line)
    }

    /**
     * Only a value above 1 turns on wrapping, top-start gravity and the touch handling. Because
     * init calls this after applying gravity, a multi-line field always ends up START|TOP,
     * whatever gravity was passed. A value of 1 or less only sets maxLines.
     */
    private fun setMaxLines(max: Int) {
        view.findViewById<EditText>(R.id.etAmountInput).maxLines = max
        if (max != 1) {
            if (max > 1) {
                view.findViewById<EditText>(R.id.etAmountInput).setHorizontallyScrolling(false)
                view.findViewById<EditText>(R.id.etAmountInput).gravity = Gravity.START or Gravity.TOP
                view.findViewById<EditText>(R.id.etAmountInput).setOnTouchListener { v, event ->
                    // Keep the parent from intercepting touches while the field has focus so it can scroll
                    if (view.findViewById<EditText>(R.id.etAmountInput).hasFocus()) {
                        // While focused, the field asks its parent not to intercept, so a
                        // scrolling container does not take the drag meant for the text.
                        v.parent.requestDisallowInterceptTouchEvent(true)
                        when (event.action and MotionEvent.ACTION_MASK) {
                            // A scroll action hands interception back to the parent and marks the
                            // event as consumed.
                            MotionEvent.ACTION_SCROLL -> {
                                v.parent.requestDisallowInterceptTouchEvent(false)
                                return@setOnTouchListener true
                            }
                        }
                    }
                    // Returning false lets the EditText still process the touch normally, such as
                    // moving the cursor.
                    false
                }
            }

        }
    }

    init {
        if (inputText != null) {
            // The text is set before the watcher is attached further down, so this initial value
            // never reaches onTextChangedListener.
            view.findViewById<EditText>(R.id.etAmountInput).setText(inputText)
        }

        if (inputHint != null) {
            view.findViewById<EditText>(R.id.etAmountInput).hint = inputHint
        }

        if (gravity != -1) view.findViewById<EditText>(R.id.etAmountInput).gravity = gravity
        if (textColor != 0) view.findViewById<EditText>(R.id.etAmountInput).setTextColor(
            ContextCompat.getColor(view.context, textColor)
        )
        if (hintColor != 0) view.findViewById<EditText>(R.id.etAmountInput).setHintTextColor(
            ContextCompat.getColor(
                view.context,
                hintColor
            )
        )
        if (textSize != 0) view.findViewById<EditText>(R.id.etAmountInput)
            .setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize.toFloat())
        if (inputType != -1) view.findViewById<EditText>(R.id.etAmountInput).inputType = inputType
        // The app font is applied only when an inputType is given, so fields without one keep the
        // layout's typeface.
        if (inputType != -1) view.findViewById<EditText>(R.id.etAmountInput).typeface =
            ResourcesCompat.getFont(view.context, R.font.iran_yekan)// set the app font
        // This replaces the whole filter array, so any filters declared in the layout are dropped.
        if (maxLength != 0) view.findViewById<EditText>(R.id.etAmountInput).filters =
            arrayOf(InputFilter.LengthFilter(maxLength))// set max length
        if (textDirection != -1) view.findViewById<EditText>(R.id.etAmountInput).textDirection =
            textDirection

        if (endIcon != -1) {
            // INVISIBLE rather than GONE keeps the symbol's space, so the end icon takes its place
            // without shifting the layout.
            view.findViewById<TextView>(R.id.tvPriceSymbolAmountInput).visibility = View.INVISIBLE
            view.findViewById<AppCompatImageView>(R.id.endIconAmountInput).show()
            view.findViewById<AppCompatImageView>(R.id.endIconAmountInput).setImageResource(endIcon)
        }

        if (titleText != "") view.findViewById<TextView>(R.id.tvTitleAmountInput).text = titleText

        // This runs after the endIcon branch, so a false value hides the symbol even when an end
        // icon made it invisible.
        if (!priceTitleVisibility) view.findViewById<TextView>(R.id.tvPriceSymbolAmountInput).hide()


        // Lines are set before maxLines, and both are set after gravity (see setMaxLines).
        setLine(line)
        setMaxLines(maxLine)

        if (onTextChangedListener != null) {
            view.findViewById<EditText>(R.id.etAmountInput)
                .addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    // Passes the trimmed full text from getText(), not the changed slice s. For
                    // example, typing a space after "12" reports "12" again.
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        onTextChangedListener.onTextChanged(getText())
                    }

                    override fun afterTextChanged(s: Editable?) {
                    }
                })
        }

        if (rootItemBackground != 0) {
            view.findViewById<ConstraintLayout>(R.id.containerAmountInput).background =
                ContextCompat.getDrawable(view.context, rootItemBackground)
        }
        if (onInputClick != null) {
            view.findViewById<ConstraintLayout>(R.id.containerAmountInput)
                .setOnClickListener { onInputClick.onInputClickListener(it) }
        }

        // This only blocks focus and clicks; unlike setEditable(false), it leaves the field
        // enabled, so it is not drawn as disabled.
        if (!editableFiled) {
            val etAmount = view.findViewById<EditText>(R.id.etAmountInput)
            etAmount.isFocusable = false
            etAmount.isClickable = false
            etAmount.isFocusableInTouchMode = false
        }
        // Applied unconditionally, so the default right gravity overrides the title's layout
        // gravity.
        view.findViewById<TextView>(R.id.tvTitleAmountInput).gravity = titleTextGravity
    }


    fun getAmountInputView(): EditText = view.findViewById<EditText>(R.id.etAmountInput)

    /**
     * Leading and trailing whitespace is removed; getFineText returns the raw text.
     */
    fun getText(): String {

        return view.findViewById<EditText>(R.id.etAmountInput).text.toString().trim()
    }
    fun getFineText(): String {

        return view.findViewById<EditText>(R.id.etAmountInput).text.toString()
    }


    fun setText(text: String) {
        view.findViewById<EditText>(R.id.etAmountInput).setText(text)
    }

    /**
     * The value must lie within the current text length, or EditText throws. For example, after
     * setText("5000"), setSelection(4) puts the cursor at the end.
     */
    fun setSelection(length: Int) {
        view.findViewById<EditText>(R.id.etAmountInput).setSelection(length)
    }

    /**
     * Error styling uses the error colour resource and plays the fade animation on the whole
     * container; showSuccessText uses plain green and no animation.
     */
    fun showErrorText(text: String = "مبلغ را درست وارد کنید") {
        view.findViewById<TextView>(R.id.tvInputErrorAmountInput).text = text
        view.findViewById<TextView>(R.id.tvInputErrorAmountInput)
            .setTextColor(ContextCompat.getColor(view.context, R.color.textColorError))
        view.findViewById<TextView>(R.id.tvInputErrorAmountInput).visibility = View.VISIBLE
        view.findViewById<ConstraintLayout>(R.id.containerAmountInput)
            .startAnimation(AnimationUtils.loadAnimation(view.context, R.anim.fade_show))
    }

    fun showSuccessText(text: String) {
        view.findViewById<TextView>(R.id.tvInputErrorAmountInput).text = text
        view.findViewById<TextView>(R.id.tvInputErrorAmountInput)
            .setTextColor(Color.GREEN)
        view.findViewById<TextView>(R.id.tvInputErrorAmountInput).visibility = View.VISIBLE
    }

    fun dismissErrorText() {
        // GONE removes the message's space, collapsing the layout until the next show call.
        view.findViewById<TextView>(R.id.tvInputErrorAmountInput).visibility = View.GONE
    }

    /**
     * Only this method changes isEnabled; the true branch also restores isFocusableInTouchMode, so
     * touch focus works again.
     */
    fun setEditable(editable: Boolean) {
        if (editable) {
            view.findViewById<EditText>(R.id.etAmountInput).isFocusableInTouchMode = true
            view.findViewById<EditText>(R.id.etAmountInput).isFocusable = true
            view.findViewById<EditText>(R.id.etAmountInput).isClickable = true
            view.findViewById<EditText>(R.id.etAmountInput).isEnabled = true
        } else {
            view.findViewById<EditText>(R.id.etAmountInput).isFocusable = false
            view.findViewById<EditText>(R.id.etAmountInput).isClickable = false
            view.findViewById<EditText>(R.id.etAmountInput).isEnabled = false
        }
    }

    fun setAmountInputHint(text:String){view.findViewById<EditText>(R.id.etAmountInput).hint=text}

    //interfaces
    interface OnTextChangedListener {
        /**
         * Receives the trimmed text after every change.
         */
        fun onTextChanged(text: String)
    }

    interface ButtonClick {
        fun onStartButtonClick(v: View)
        fun onEndButtonClick(v: View)
    }

    interface InputClickListener {
        /**
         * Receives the container view, not the EditText.
         */
        fun onInputClickListener(view: View)
    }


}
