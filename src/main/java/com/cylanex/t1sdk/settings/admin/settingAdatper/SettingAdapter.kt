/*
 * Shows setting entries as clickable cards, each painted with its item's background colour, title
 * and image. A tap plays a short fade-in on the card. The item's position reaches onItemClick only
 * after that animation ends, so the caller reacts after the visual feedback.
 */
package com.cylanex.t1sdk.settings.admin.settingAdatper

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.cylanex.t1sdk.R
import com.cylanex.t1sdk.util.base.BaseAdapter
import com.cylanex.t1sdk.util.base.BaseVH

class SettingAdapter(
    private val activity: Activity,
    private val onItemClick: (position: Int) -> Unit
) :
    BaseAdapter<SettingItemModel, SettingAdapter.SettingVH>() {

    /**
     * A single Animation instance, shortened to 75 ms, is reused by every card. Each click
     * replaces its listener before starting it.
     */
    private var anim = AnimationUtils.loadAnimation(activity, android.R.anim.fade_in).apply {
        duration = 75
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SettingVH {
        // Inflated with attachToRoot set to false because RecyclerView attaches item views itself.
        val view = LayoutInflater.from(activity).inflate(R.layout.adapter_setting, parent, false)
        return SettingVH(view)
    }

    inner class SettingVH(itemView: View) : BaseVH<SettingItemModel>(itemView) {
        override fun bind(item: SettingItemModel, position: Int) {
            itemView.apply {
                findViewById<ConstraintLayout>(R.id.rootAdapterSetting).apply {
                    // item.background is a colour resource id resolved through the activity, not a
                    // raw colour value.
                    setBackgroundColor(
                        ContextCompat.getColor(
                            activity,
                            item.background
                        )
                    )
                }
                findViewById<TextView>(R.id.tvTitleAdapterSetting).apply {
                    text = item.title
                }
                findViewById<ImageView>(R.id.ivAdapterSetting).apply {
                    setImageDrawable(ContextCompat.getDrawable(activity, item.image))
                }
                findViewById<CardView>(R.id.rootAdapterSettingCardView).setOnClickListener {
                    // The shared animation reports the clicked item once it ends
                    anim.setAnimationListener(object : Animation.AnimationListener{
                        override fun onAnimationStart(animation: Animation?) {
                        }

                        override fun onAnimationEnd(animation: Animation?) {
                            // position is the value captured when this holder was bound.
                            onItemClick.invoke(position)
                        }

                        override fun onAnimationRepeat(animation: Animation?) {
                        }

                    })
                    // Starting the animation on the clicked card leads to onAnimationEnd once the
                    // 75 ms fade finishes.
                    it.startAnimation(anim)
                }
            }
        }

    }
}
