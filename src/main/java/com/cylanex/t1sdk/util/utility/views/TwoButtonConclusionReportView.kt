/*
 * A custom ConstraintLayout holding a left and a right text button that act as a two-way toggle.
 * The constructor inflates the layout and loads a fade animation. It reads both titles and the
 * selected-state background from XML attributes, then marks the right button as selected. setClick
 * must then be called with a coroutine scope. Each click on either button highlights the tapped
 * button, resets the other one and reports which side was picked.
 */
package com.cylanex.t1sdk.util.utility.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.cylanex.t1sdk.R
import com.cylanex.t1sdk.util.utility.onClick
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlin.properties.Delegates

class TwoButtonConclusionReportView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 1,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * One animation instance is shared by both buttons.
     */
    private var fadeAnimation: Animation
    private val contentView: View
    /**
     * Assigned only inside the attrs branch. Delegates.notNull throws when read before assignment,
     * so the click handlers need the view to have been built with attributes.
     */
    private var selectedBackground by Delegates.notNull<Int>()
    init {
        contentView = inflate(context, R.layout.view_two_button_conclusion_report, this)
        fadeAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_show)
        // Overrides the duration from the animation resource, so every click fade lasts 250 ms.
        fadeAnimation.setDuration(250)

        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.TwoButtonConclusionReportView)
            contentView.findViewById<TextView>(R.id.btnLeftTwoButtonConclusionReportView).text = typedArray.getString(
                R.styleable.TwoButtonConclusionReportView_LeftTitle) ?: ""
            contentView.findViewById<TextView>(R.id.btnRightTwoButtonConclusionReportView).text = typedArray.getString(
                R.styleable.TwoButtonConclusionReportView_RightTitle) ?: ""

            // Falls back to the default selected drawable when the attribute is absent.
            selectedBackground = typedArray.getResourceId(
                R.styleable.TwoButtonConclusionReportView_selectedBackground,
                R.drawable.bg_selected_item_conclusion_report)
            // The right button starts out selected, matching the state a right click produces.
            contentView.findViewById<TextView>(R.id.btnRightTwoButtonConclusionReportView).setBackgroundResource(selectedBackground
            )

            // recycle must come after the last attribute read, because the TypedArray cannot be
            // used once recycled.
            typedArray.recycle()
        }
    }

    /**
     * Both click flows are collected in the given scope. The callback gets false for a left click
     * and true for a right click, and it runs before the restyling.
     */
    fun setClick(scope: CoroutineScope, isRightItemClick: (Boolean) -> Unit): Job {
        contentView.findViewById<TextView>(R.id.btnLeftTwoButtonConclusionReportView).onClick()
            .onEach {
                it.startAnimation(fadeAnimation)
                isRightItemClick(false)
                it.setBackgroundResource(selectedBackground)
                (it as TextView).setTextColor(ContextCompat.getColor(context, R.color.black))
                // Deselects the other button by clearing its background and switching its text to
                // the unselected colour, so only one side ever looks selected.
                contentView.findViewById<TextView>(R.id.btnRightTwoButtonConclusionReportView)
                    .setBackgroundColor(Color.TRANSPARENT)
                contentView.findViewById<TextView>(R.id.btnRightTwoButtonConclusionReportView)
                    .setTextColor(ContextCompat.getColor(context, R.color.unSelectedTextTwoButtonConclusionReportView))

            }.launchIn(scope)
        var rightClick = contentView.findViewById<TextView>(R.id.btnRightTwoButtonConclusionReportView).onClick()
            .onEach {
                it.startAnimation(fadeAnimation)
                isRightItemClick(true)
                (it as TextView).setTextColor(ContextCompat.getColor(context, R.color.black))
                it.setBackgroundResource(selectedBackground)
                contentView.findViewById<TextView>(R.id.btnLeftTwoButtonConclusionReportView)
                    .setBackgroundColor(Color.TRANSPARENT)
                contentView.findViewById<TextView>(R.id.btnLeftTwoButtonConclusionReportView)
                    .setTextColor(ContextCompat.getColor(context, R.color.unSelectedTextTwoButtonConclusionReportView))

            }.launchIn(scope)

        // Only the right-button Job is returned, so cancelling it stops right clicks alone. Left
        // clicks keep being collected until the scope itself is cancelled.
        return rightClick
    }
}
