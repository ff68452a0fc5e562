/*
 * Displays a header item with a coloured icon box, a tinted icon and a title, inflated into this
 * ConstraintLayout. The init block takes all four values from XML attributes, each with its own
 * fallback, and setupView or the single setters replace them at runtime. The icon tint from XML is
 * a colour value. setupView and setIcon instead take a colour resource id and resolve it through
 * ContextCompat.
 */
package com.cylanex.t1sdk.util.utility.views

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.cylanex.t1sdk.R

class ReprintingTopItem @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defAttrStyle: Int = 1
) : ConstraintLayout(context, attributeSet, defAttrStyle) {
    private val root =
        inflate(context, R.layout.view_reprinting_top_item, this@ReprintingTopItem)

    init {
        attributeSet?.also {
            // run makes the TypedArray the receiver, so getResourceId, getColor, getString and
            // recycle below are its methods. Each default applies on its own when that attribute
            // is absent.
            context.obtainStyledAttributes(it, R.styleable.ReprintingTopItem).run {
                root.findViewById<ConstraintLayout>(R.id.llIconReprintingTopItemView)
                    .setBackgroundResource(
                        getResourceId(
                            R.styleable.ReprintingTopItem_ReprintingItemBackground,
                            R.drawable.bg_charge_green
                        )
                    )
                root.findViewById<ImageView>(R.id.ivReprintingTopItemView).apply {
                    setImageResource(
                        getResourceId(
                            R.styleable.ReprintingTopItem_ReprintingItemIcon,
                            R.drawable.ic_edit
                        )
                    )
                    // The single-argument setColorFilter blends the colour over the icon with
                    // SRC_ATOP.
                    setColorFilter(
                        getColor(
                            R.styleable.ReprintingTopItem_ReprintingItemIconTint,
                            ContextCompat.getColor(context, R.color.white)
                        )
                    )
                }

                // A missing title attribute yields null, which is replaced by an empty string.
                root.findViewById<TextView>(R.id.tvTitleReprintingTopItemView).text =
                    getString(R.styleable.ReprintingTopItem_ReprintingItemText) ?: ""

                recycle()
            }
        }
    }

    /**
     * tint is looked up as a colour resource id, so an already resolved colour value must not be
     * passed here or to setIcon.
     */
    fun setupView(rootBackground: Int, icon: Int, tint: Int = R.color.white, text: String) {
        root.findViewById<ConstraintLayout>(R.id.llIconReprintingTopItemView)
            .setBackgroundResource(rootBackground)
        root.findViewById<ImageView>(R.id.ivReprintingTopItemView)?.apply {
            setImageResource(icon)
            setColorFilter(ContextCompat.getColor(this@ReprintingTopItem.context, tint))
        }
        root.findViewById<TextView>(R.id.tvTitleReprintingTopItemView).text = text
    }

    fun setBackground(background: Int) {
        root.findViewById<ConstraintLayout>(R.id.llIconReprintingTopItemView)
            .setBackgroundResource(background)
    }

    fun setIcon(icon: Int, tint: Int = R.color.white) {
        root.findViewById<ImageView>(R.id.ivReprintingTopItemView)?.apply {
            setImageResource(icon)
            setColorFilter(ContextCompat.getColor(this@ReprintingTopItem.context, tint))
        }
    }

    fun setText(text: String) {
        root.findViewById<TextView>(R.id.tvTitleReprintingTopItemView).text = text
    }
}
