/*
 * Builds a store menu tile by inflating view_store_main into this ConstraintLayout and, when XML
 * attributes are present, applying the icon, title and background they name. Click handling is
 * opt-in: click subscribes to the click() flow in the caller's scope, plays a fade on each emitted
 * view and then hands that view to the caller.
 */
package com.cylanex.t1sdk.util.utility.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.cylanex.t1sdk.R
import com.cylanex.t1sdk.util.utility.click
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class StoreMainItemView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttrs: Int = 1) :
    ConstraintLayout(context, attributeSet, defStyleAttrs) {

    /**
     * View.inflate attaches the layout to this view and returns this view, so later findViewById
     * calls on root search the inflated children.
     */
    private val root = inflate(context, R.layout.view_store_main, this)
    private val fadeShowAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_show)

    init {
        // With no AttributeSet, as when the view is created from code, nothing is applied and the
        // layout's own defaults remain.
        attributeSet?.let {
            val attributes = context.obtainStyledAttributes(it, R.styleable.StoreMainItemView)

            root.findViewById<ImageView>(R.id.ivViewStoreMain).setImageResource(
                attributes.getResourceId(
                    R.styleable.StoreMainItemView_iconStoreMainItemView,
                    R.drawable.ic_barcode_scan
                )
            )

            // A missing title attribute yields null, which leaves the TextView empty.
            root.findViewById<TextView>(R.id.tvTitleViewStoreMain).text =
                attributes.getString(R.styleable.StoreMainItemView_titleStoreMainItemView)

            setBackgroundResource(
                attributes.getResourceId(
                    R.styleable.StoreMainItemView_backgroundStoreReportItemView,
                    R.drawable.bg_charge_green
                )
            )

            // Recycle only after every read, because the TypedArray must not be used once it is
            // recycled.
            attributes.recycle()
        }
    }

    /**
     * The returned Job lets the caller stop listening without cancelling the whole scope.
     */
    fun click(coroutineScope: CoroutineScope, itemClick: (View) -> Unit): Job =
        this.click().onEach {
            it.startAnimation(fadeShowAnimation)
            itemClick(it)
        }.launchIn(coroutineScope)
}
