/*
 * Turns a view inflated from the three-button favorite layout into a two-option selector with the
 * third text view hidden. The constructor wires click listeners that report a choice through
 * ItemClick, swap the selected and unselected backgrounds and play a fade. It then clicks the
 * default option, so the callback fires once before build returns. setItemClicked switches the
 * choice later through the same click path.
 */
package com.cylanex.t1sdk.util.utility.views

import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.AnimationUtils
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.cylanex.t1sdk.R
import com.cylanex.t1sdk.util.utility.hide

/**
 * Two-button selector built on the three-button favorite layout (the third button is hidden),
 * created through a simple builder.
 */
class TwoButtonFavoritePage private constructor(
    var v: View,
    var tv1 : String = "",
    var tv2 : String = "",
    var defaultSelected : Int = 1,
    val ItemClick: (Int?) -> Unit
) {


    init {
        val context = v.context
        val animation = AnimationUtils.loadAnimation(context, android.R.anim.fade_in)
        animation.duration = 250
        animation.interpolator = AccelerateInterpolator()

        v.findViewById<TextView>(R.id.tv3ViewFavoriteThreeButton).hide()
        // The labels are crossed: the first view shows tv2 and the second shows tv1, which matches
        // the index each listener reports (the first view reports 2, the second reports 1).
        v.findViewById<TextView>(R.id.tv1ViewFavoriteThreeButton).text = tv2
        v.findViewById<TextView>(R.id.tv2ViewFavoriteThreeButton).text = tv1
        v.findViewById<TextView>(R.id.tv1ViewFavoriteThreeButton).setOnClickListener {
            ItemClick(2)
            it.startAnimation(animation)
            it.background = ContextCompat.getDrawable(context, R.drawable.bg_three_button_selected_item)
            v.findViewById<TextView>(R.id.tv2ViewFavoriteThreeButton).background = ContextCompat.getDrawable(context, R.drawable.bg_three_button_un_selected_item)
        }
        v.findViewById<TextView>(R.id.tv2ViewFavoriteThreeButton).setOnClickListener {
            ItemClick(1)
            it.startAnimation(animation)
            it.background = ContextCompat.getDrawable(context, R.drawable.bg_three_button_selected_item)
            v.findViewById<TextView>(R.id.tv1ViewFavoriteThreeButton).background = ContextCompat.getDrawable(context, R.drawable.bg_three_button_un_selected_item)
        }
        // This runs after both listeners are set, so performClick reaches them. For example,
        // defaultSelected = 1 clicks the first view, which calls ItemClick(2). A value outside 1
        // to 3 selects nothing.
        when(defaultSelected){
            1 -> v.findViewById<TextView>(R.id.tv1ViewFavoriteThreeButton).performClick()
            2 -> v.findViewById<TextView>(R.id.tv2ViewFavoriteThreeButton).performClick()
            3 -> v.findViewById<TextView>(R.id.tv3ViewFavoriteThreeButton).performClick()
        }
    }

    /**
     * Index 1 clicks the first view, which is reported as 2. Index 2 and any other value click the
     * second view, which is reported as 1.
     */
    fun setItemClicked(i : Int = 1) = when(i){
        1 -> v.findViewById<TextView>(R.id.tv1ViewFavoriteThreeButton).performClick()
        2 -> v.findViewById<TextView>(R.id.tv2ViewFavoriteThreeButton).performClick()
        else -> v.findViewById<TextView>(R.id.tv2ViewFavoriteThreeButton).performClick()
    }


    data class Builder(
        private var view: View,
        var tv1 : String = "",
        var tv2 : String = "",
        var defaultSelected : Int = 1 ,
        val ItemClick: (Int?) -> Unit
    ) {

        fun setTv1(text: String) = apply { tv1 = text }

        fun setTv2(text: String) = apply { tv2 = text }
        fun build() = TwoButtonFavoritePage(view,tv1, tv2, defaultSelected, ItemClick)
    }
}
