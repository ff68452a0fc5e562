/*
 * A compound view that inflates a row of four ReprintingTopItem buttons, styles each one from XML
 * attributes with built-in drawable and text fallbacks, and reports taps as a 1-based position.
 * The init block reads the IsThreeButton attribute once, hides the first button and records this
 * in isThreeButton. setItemClickListener reads that flag to choose which buttons to wire and how
 * to number them, so it only gives correct positions after construction has finished. Each click
 * subscription runs in the caller's coroutine scope, and every tap plays the shared fade animation
 * on the tapped view.
 */
package com.cylanex.t1sdk.util.utility.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.constraintlayout.widget.ConstraintLayout
import com.cylanex.t1sdk.R
import com.cylanex.t1sdk.util.utility.hide
import com.cylanex.t1sdk.util.utility.onClick
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class ReprintingTopFourButtons @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 1
) : ConstraintLayout(context, attributeSet, defStyleAttr) {


    /**
     * Root of the inflated layout, attached to this view by inflate; every button lookup below
     * goes through it.
     */
    private val inflatedView: View =
        inflate(context, R.layout.view_reprinting_top_four_button, this)
    /**
     * Set only in init, when the IsThreeButton attribute is true. It stays false when no attribute
     * set is passed, so views built in code always use four-button numbering.
     */
    private var isThreeButton = false
    /**
     * One animation instance is shared by all buttons and shortened to 200 ms. It is public, so a
     * caller's changes reach every button.
     */
    val clickAnimation: Animation = AnimationUtils.loadAnimation(context, R.anim.fade_show).apply {
        duration = 200
    }
    init {
        // With no attribute set, the buttons keep whatever the layout defines and none of them is
        // hidden.
        if (attributeSet != null) {
            val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.ReprintingTopFourButtons)

            // Each getResourceId and getString call below falls back to a fixed drawable or label
            // when its attribute is missing.
            if(!typedArray.getBoolean(R.styleable.ReprintingTopFourButtons_IsThreeButton, false)){
                inflatedView.findViewById<ReprintingTopItem>(R.id.llFirstButtonReprintingTopFourButtonView)
                    .setupView(
                        typedArray.getResourceId(R.styleable.ReprintingTopFourButtons_FirstBackground, R.drawable.bg_reprinting_first_item),
                        typedArray.getResourceId(R.styleable.ReprintingTopFourButtons_FirstIcon, R.drawable.ic_pay_off ),
                        text = typedArray.getString(R.styleable.ReprintingTopFourButtons_FirstText) ?: "همه")

            }else{
                // Three-button mode: the first button is hidden
                inflatedView.findViewById<ReprintingTopItem>(R.id.llFirstButtonReprintingTopFourButtonView).hide()
                isThreeButton = true
            }


            inflatedView.findViewById<ReprintingTopItem>(R.id.llSecondButtonReprintingTopFourButtonView)
                .setupView(
                    typedArray.getResourceId(R.styleable.ReprintingTopFourButtons_SecondBackground, R.drawable.bg_reprinting_third_item),
                    typedArray.getResourceId(R.styleable.ReprintingTopFourButtons_SecondIcon, R.drawable.ic_bill_white ),
                    text = typedArray.getString(R.styleable.ReprintingTopFourButtons_SecondText) ?: "قبض")


            inflatedView.findViewById<ReprintingTopItem>(R.id.llThirdButtonReprintingTopFourButtonView)
                .setupView(
                    typedArray.getResourceId(R.styleable.ReprintingTopFourButtons_ThirdBackground, R.drawable.bg_reprinting_second_item),
                    typedArray.getResourceId(R.styleable.ReprintingTopFourButtons_ThirdIcon, R.drawable.ic_charge_white),
                    text = typedArray.getString(R.styleable.ReprintingTopFourButtons_ThirdText) ?: "شارژ")


            inflatedView.findViewById<ReprintingTopItem>(R.id.llFourthButtonReprintingTopFourButtonView)
                .setupView(
                    typedArray.getResourceId(R.styleable.ReprintingTopFourButtons_FourthBackground, R.drawable.bg_reprinting_fourth_item),
                    typedArray.getResourceId(R.styleable.ReprintingTopFourButtons_FourthIcon, R.drawable.ic_purchase_white ),
                    text = typedArray.getString(R.styleable.ReprintingTopFourButtons_FourthText) ?: "خرید")

            // Recycled only after all four buttons have been read; the typed array must not be
            // touched after this.
            typedArray.recycle()
        }


    }



    /**
     * Each call launches one new collector per visible button in scope. Those collectors are
     * cancelled together with the scope.
     */
    fun setItemClickListener(
        scope: CoroutineScope,
        position: (position : Int) -> Unit
    ) {

        // Example: in four-button mode, tapping the third button reports 3. In three-button mode
        // the same button reports 2, because the hidden first button is skipped.
        if(!isThreeButton){
            var temp : ReprintingTopItem = inflatedView.findViewById(R.id.llFirstButtonReprintingTopFourButtonView)
            // The callback runs before the animation starts, so a slow position handler delays the
            // visual feedback.
            temp.onClick().onEach {
                position(1)
                it.startAnimation(clickAnimation)
            }.launchIn(scope)
            temp = inflatedView.findViewById(R.id.llSecondButtonReprintingTopFourButtonView)
            temp.onClick().onEach {
                position(2)
                it.startAnimation(clickAnimation)
            }.launchIn(scope)
             temp = inflatedView.findViewById(R.id.llThirdButtonReprintingTopFourButtonView)
            temp.onClick().onEach {
                position(3)
                it.startAnimation(clickAnimation)
            }.launchIn(scope)
             temp = inflatedView.findViewById(R.id.llFourthButtonReprintingTopFourButtonView)
            temp.onClick().onEach {
                position(4)
                it.startAnimation(clickAnimation)
            }.launchIn(scope)
        } else{
            // Positions are numbered from 1 over the visible buttons
            var temp : ReprintingTopItem = inflatedView.findViewById(R.id.llSecondButtonReprintingTopFourButtonView)
            temp.onClick().onEach {
                position(1)
                it.startAnimation(clickAnimation)
            }.launchIn(scope)
             temp = inflatedView.findViewById(R.id.llThirdButtonReprintingTopFourButtonView)
            temp.onClick().onEach {
                position(2)
                it.startAnimation(clickAnimation)
            }.launchIn(scope)
            // In three-button mode the fourth button reports 3, the highest position available.
            temp = inflatedView.findViewById(R.id.llFourthButtonReprintingTopFourButtonView)
            temp.onClick().onEach {
                position(3)
                it.startAnimation(clickAnimation)
            }.launchIn(scope)
        }
    }


}
