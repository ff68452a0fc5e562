/*
 * Inflates a subclass layout, loads two move animations once the view exists, then runs the
 * suspend hook onAfterViewCreated in the fragment's lifecycleScope once the fragment is resumed.
 */
package com.cylanex.t1sdk.util.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.cylanex.t1sdk.R

abstract class BaseFragment : Fragment() {
    /**
     * Loaded in onViewCreated; reading either one earlier throws, since both are lateinit.
     */
    lateinit var animMoveUp: Animation
    lateinit var animMoveDown: Animation
    protected abstract suspend fun onAfterViewCreated(v: View)

    @LayoutRes
    protected abstract fun getLayoutRes(): Int
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(getLayoutRes(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        animMoveUp = AnimationUtils.loadAnimation(context, R.anim.anim_move_up)
        animMoveDown = AnimationUtils.loadAnimation(context, R.anim.anim_move_down)

        // The hook starts only at RESUMED, pauses while the fragment is below that state, and is
        // cancelled when the lifecycle is destroyed.
        lifecycleScope.launchWhenResumed {
            onAfterViewCreated(view)
        }
    }
}
