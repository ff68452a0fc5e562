/*
 * Turns an already inflated view holding three TextViews into a single-choice selector. Tapping
 * one reports its number (1, 2 or 3) through ItemClick, fades it in, and gives it the selected
 * background while the other two get the unselected one. Instances come only from Builder, because
 * the constructor is private. All wiring happens in init, which ends by clicking the default
 * choice from code, so ItemClick already fires once before build() returns. setItemClicked reuses
 * the same listeners to change the choice from code.
 */
package com.cylanex.t1sdk.util.utility.views

import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.cylanex.t1sdk.R

class ThreeButtonFavoritePage private constructor(
    var v: View,
    tv1: String = "",
    tv2: String = "",
    tv3: String = "",
    defaultS: Int = 1,
    val ItemClick: (Int) -> Unit
) {
    /**
     * These keep the values passed to the constructor. The labels are written only in init, so
     * assigning these later does not change the views.
     */
    var tv1 = ""
    var tv2 = ""
    var tv3 = ""
    var defaultSelected = 1

    init {
        this.tv1 = tv1
        this.tv2 = tv2
        this.tv3 = tv3
        // An empty string leaves the label the layout already shows.
        if (tv1.isNotEmpty()) v.findViewById<TextView>(R.id.tv1ViewFavoriteThreeButton).text = tv1
        if (tv2.isNotEmpty()) v.findViewById<TextView>(R.id.tv2ViewFavoriteThreeButton).text = tv2
        if (tv3.isNotEmpty()) v.findViewById<TextView>(R.id.tv3ViewFavoriteThreeButton).text = tv3
        this.defaultSelected = defaultS
        val contx = v.context
        // One animation instance is shared by all three buttons.
        val anim = AnimationUtils.loadAnimation(contx, android.R.anim.fade_in).apply {
            duration = 250
            interpolator = AccelerateInterpolator()
        }
        v.findViewById<TextView>(R.id.tv1ViewFavoriteThreeButton).setOnClickListener {
            // The callback runs before the backgrounds are swapped, so inside it the views still
            // hold the previous selection's backgrounds.
            ItemClick(1)
            it.startAnimation(anim)
            it.background = ContextCompat.getDrawable(contx, R.drawable.bg_three_button_selected_item)
            this.v.findViewById<TextView>(R.id.tv2ViewFavoriteThreeButton).background =
                ContextCompat.getDrawable(contx, R.drawable.bg_three_button_un_selected_item)
            this.v.findViewById<TextView>(R.id.tv3ViewFavoriteThreeButton).background =
                ContextCompat.getDrawable(contx, R.drawable.bg_three_button_un_selected_item)
        }
        v.findViewById<TextView>(R.id.tv2ViewFavoriteThreeButton).setOnClickListener {
            ItemClick(2)
            it.startAnimation(anim)
            it.background = ContextCompat.getDrawable(contx, R.drawable.bg_three_button_selected_item)
            this.v.findViewById<TextView>(R.id.tv1ViewFavoriteThreeButton).background =
                ContextCompat.getDrawable(contx, R.drawable.bg_three_button_un_selected_item)
            this.v.findViewById<TextView>(R.id.tv3ViewFavoriteThreeButton).background =
                ContextCompat.getDrawable(contx, R.drawable.bg_three_button_un_selected_item)

        }
        v.findViewById<TextView>(R.id.tv3ViewFavoriteThreeButton).setOnClickListener {
            ItemClick(3)
            it.startAnimation(anim)
            it.background = ContextCompat.getDrawable(contx, R.drawable.bg_three_button_selected_item)
            this.v.findViewById<TextView>(R.id.tv1ViewFavoriteThreeButton).background =
                ContextCompat.getDrawable(contx, R.drawable.bg_three_button_un_selected_item)
            this.v.findViewById<TextView>(R.id.tv2ViewFavoriteThreeButton).background =
                ContextCompat.getDrawable(contx, R.drawable.bg_three_button_un_selected_item)
        }
        // Only 1, 2 or 3 select anything. Any other defaultS, such as 0, leaves all three buttons
        // with their layout backgrounds and never calls ItemClick.
        when (defaultSelected) {
            1 -> v.findViewById<TextView>(R.id.tv1ViewFavoriteThreeButton).performClick()
            2 -> v.findViewById<TextView>(R.id.tv2ViewFavoriteThreeButton).performClick()
            3 -> v.findViewById<TextView>(R.id.tv3ViewFavoriteThreeButton).performClick()
        }
    }

    /**
     * Any value other than 1 or 2 selects the third button: setItemClicked(0) and
     * setItemClicked(7) both pick 3. In init, such values select nothing. The result is the
     * Boolean returned by performClick.
     */
    fun setItemClicked(item: Int = 1) = when (item) {
        1 -> {
            v.findViewById<TextView>(R.id.tv1ViewFavoriteThreeButton).performClick()
        }
        2 -> {
            v.findViewById<TextView>(R.id.tv2ViewFavoriteThreeButton).performClick()
        }
        else -> {
            v.findViewById<TextView>(R.id.tv3ViewFavoriteThreeButton).performClick()
        }
    }

    /**
     * Collects the labels, the default choice and the callback. defaultSelected has no fluent
     * setter, so it is set through the constructor argument or by assigning the property.
     */
    data class Builder(
        private val view: View,
        var tv1: String = "",
        var tv2: String = "",
        var tv3: String = "",
        var defaultSelected: Int = 1,
        val ItemClick: (Int) -> Unit
    ) {

        fun setTv1(text: String) = apply { this.tv1 = text }
        fun setTv2(text: String) = apply { this.tv2 = text }
        fun setTv3(text: String) = apply { this.tv3 = text }

        /**
         * Each build call creates a new page that sets the click listeners on the same view again,
         * replacing those of any earlier page, and fires the default click again.
         */
        fun build() = ThreeButtonFavoritePage(view, tv1, tv2, tv3, defaultSelected, ItemClick)
    }
}
