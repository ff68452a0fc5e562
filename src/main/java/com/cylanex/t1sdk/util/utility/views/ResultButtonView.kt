/*
 * Attaches button behaviour to an already inflated view without being a View itself, finding its
 * children by id on each use. The constructor applies only the options that are set; zero or null
 * keeps whatever the layout defines. It also installs a click listener that animates, cancels any
 * running countdown and calls onClick. startTimer runs that countdown in the owner's
 * lifecycleScope and finishes by clicking the button. User clicks and the timer's own click
 * therefore go through the same listener and share timerJob.
 */
package com.cylanex.t1sdk.util.utility.views

import android.graphics.PorterDuff
import android.util.TypedValue
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.cylanex.t1sdk.R
import com.cylanex.t1sdk.util.utility.hide
import com.cylanex.t1sdk.util.utility.show

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ResultButtonView(
    val view: View,
    val text: String? = null,
    icon: Int = 0,
    backgroundRes: Int = 0,
    val textSize: Int = 0,
    iconTint: Int = 0,
    showTextLightColor: Boolean = false,
    val onClick: (v: View) -> Unit,
) {

    private var timerJob: Job? = null

    init {
        val fadeShow = AnimationUtils.loadAnimation(view.context, R.anim.fade_show).apply {
            duration = 250
        }
        text?.also {
            view.findViewById<TextView>(R.id.tvButtonView).text = it
        }

        // The icon view is only made visible when an icon is given, so a layout that hides it
        // keeps it hidden otherwise.
        if (icon != 0) {
            view.findViewById<AppCompatImageView>(R.id.ivButtonView).visibility = View.VISIBLE
            view.findViewById<AppCompatImageView>(R.id.ivButtonView).setImageResource(icon)
        }
        if (backgroundRes != 0) {
            view.findViewById<ConstraintLayout>(R.id.rootButtonView)
                .setBackgroundResource(backgroundRes)
        }
        if (textSize != 0) {
            view.findViewById<TextView>(R.id.tvButtonView)
                .setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize.toFloat())
        }
        if (showTextLightColor) {
            view.findViewById<TextView>(R.id.tvButtonView).setTextColor(
                ContextCompat.getColor(
                    view.findViewById<TextView>(R.id.tvButtonView).context,
                    R.color.textColorSecondary
                )
            )
        }

        // iconTint is a colour resource id. SRC_IN replaces the icon's colours with it while
        // keeping the icon's transparency.
        if (iconTint != 0) {
            view.findViewById<AppCompatImageView>(R.id.ivButtonView).setColorFilter(
                ContextCompat.getColor(
                    view.findViewById<AppCompatImageView>(R.id.ivButtonView).context,
                    iconTint
                ), PorterDuff.Mode.SRC_IN
            )
        }
        view.findViewById<ConstraintLayout>(R.id.rootButtonView).setOnClickListener {
            it.startAnimation(fadeShow)
            // Any click, including the one the countdown itself performs, stops an active
            // countdown and hides its label before onClick runs.
            timerJob?.takeIf { job -> job.isActive }?.also { job ->
                job.cancel()
                view.findViewById<TextView>(R.id.tvStartTimer).hide()
            }
            onClick(it)
        }

    }

    // Counts down from time to 0 once per second and clicks the button when 1 is reached; a
    // countdown still running is cancelled first
    fun startTimer(scope: LifecycleOwner, time: Int = 10) {
        timerJob?.cancel()
        view.findViewById<TextView>(R.id.tvStartTimer).show()
        // The job is tied to the owner's lifecycle, so it is cancelled when that lifecycle is
        // destroyed.
        timerJob = scope.lifecycleScope.launch {
            var i = time
            if (i >= 0) {
                i = time
                // Trace for time 3: labels 3, 2 and 1 are shown a second apart. After the third
                // delay i is 0, so the click fires and its listener cancels this job. The next
                // pass sets the hidden label to 0 and stops at the cancelled delay. With time 0,
                // the label shows 0 for one second and no click happens.
                do {
                    i--
                    view.findViewById<TextView>(R.id.tvStartTimer).text = (i+1).toString()
                    delay(1000)
                    if (i + 1 == 1) {
                        view.findViewById<ConstraintLayout>(R.id.rootButtonView).performClick()
                        view.findViewById<TextView>(R.id.tvStartTimer).hide()
                    }
                } while (i >= 0)

            }
        }
    }

    fun performClick() =
        view.findViewById<ConstraintLayout>(R.id.rootButtonView).performClick()

    fun setText(text: String) {
        view.findViewById<TextView>(R.id.tvButtonView).text = text
    }

    fun setBackgroundResources(backgroundRes: Int) {
        view.findViewById<ConstraintLayout>(R.id.rootButtonView)
            .setBackgroundResource(backgroundRes)
    }
}
