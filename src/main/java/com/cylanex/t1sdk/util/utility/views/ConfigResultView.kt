/*
 * A layout that inflates its result screen into itself and shows either a success or a failure
 * state. Icons and messages come from XML attributes at construction. setStyle picks one pair and
 * writes it into the shared text and image views. buttonClick wires the back control. When the
 * view is built without attrs, the messages stay empty and both image ids stay 0.
 */
package com.cylanex.t1sdk.util.utility.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.cylanex.t1sdk.R

class ConfigResultView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private var successMessage: String = ""
    private var failureMessage: String = ""
    /**
     * Inflating with this as the root attaches the layout and returns this view. The lookups below
     * therefore search this view's own children.
     */
    private val inflatedView = inflate(context, R.layout.view_config_result, this)
    private var successImage: Int = 0
    private var failureImage: Int = 0

    init {
        successMessage = ""
        failureMessage = ""
        // The fallback icons apply only when attrs exist but omit the icon attribute.
        attrs?.let {
            val attribute = context.obtainStyledAttributes(it, R.styleable.ConfigResultView)
            successImage =
                attribute.getResourceId(R.styleable.ConfigResultView_successIcon, R.drawable.ic_tick_green1)
            failureImage = attribute.getResourceId(R.styleable.ConfigResultView_failureIcon, R.drawable.ic_error)
            successMessage = attribute.getString(R.styleable.ConfigResultView_successMessage) ?: ""
            failureMessage = attribute.getString(R.styleable.ConfigResultView_failureMessage) ?: ""
            attribute.recycle()
        }
    }

    /**
     * The default argument selects the failure state.
     */
    fun setStyle(isSuccess: Boolean = false) {
        if (isSuccess) {
            inflatedView.findViewById<TextView>(R.id.tvConfigResult).text = successMessage
            inflatedView.findViewById<ImageView>(R.id.ivConfigResult).setImageResource(successImage)

        } else {
            inflatedView.findViewById<TextView>(R.id.tvConfigResult).text = failureMessage
            inflatedView.findViewById<ImageView>(R.id.ivConfigResult).setImageResource(failureImage)

        }
    }

    /**
     * Each call replaces the back control's previous click listener.
     */
    fun buttonClick(click: (View) -> Unit) {
        inflatedView.findViewById<ConstraintLayout>(R.id.btnBackConfigResult)
            .setOnClickListener { click(it) }
    }
}
