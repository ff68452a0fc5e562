/*
 * Builds a store report row from view_store_report_item, setting its icon and title from XML
 * attributes when they are given. It offers the same flow-based click hookup as StoreMainItemView,
 * but with a 180 ms fade, and it does not hand back the collecting Job.
 */
package com.cylanex.t1sdk.util.utility.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.cylanex.t1sdk.R
import com.cylanex.t1sdk.util.utility.click
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class StoreReportItemView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attributeSet, defStyle) {

    private val root = inflate(context, R.layout.view_store_report_item, this)
    /**
     * The duration is fixed at 180 ms, overriding whatever fade_show declares, and this one
     * Animation object is restarted on every click.
     */
    private val fadeShowAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_show).apply {
        duration = 180
    }

    init {
        attributeSet?.let {
            val attributes = context.obtainStyledAttributes(it, R.styleable.StoreReportItemView)

            root.findViewById<AppCompatImageView>(R.id.ivLastIconGoStoreReportItemView).setImageResource(
                attributes.getResourceId(
                    R.styleable.StoreReportItemView_iconStoreReportItemView,
                    R.drawable.ic_barcode_scan
                )
            )

            root.findViewById<TextView>(R.id.tvStoreReportItemView).text =
                attributes.getString(R.styleable.StoreReportItemView_titleStoreReportItemView) ?: ""

            attributes.recycle()
        }
    }

    /**
     * The Job from launchIn is dropped, so collection stops only when coroutineScope itself is
     * cancelled.
     */
    fun click(coroutineScope: CoroutineScope, itemClick: (View) -> Unit) {
        this.click().onEach {
            it.startAnimation(fadeShowAnimation)
            itemClick(it)
        }.launchIn(coroutineScope)
    }
}
