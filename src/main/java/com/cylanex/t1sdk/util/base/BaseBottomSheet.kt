/*
 * Bottom sheet base class that inflates the layout a subclass names and loads the move-up and
 * move-down animations once the view exists. It then calls the subclass's suspending
 * onAfterViewCreated from a lifecycle coroutine.
 */
package com.cylanex.t1sdk.util.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.annotation.LayoutRes
import androidx.lifecycle.lifecycleScope
import com.cylanex.t1sdk.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.delay

abstract class BaseBottomSheet : BottomSheetDialogFragment() {
    /**
     * Only set in onViewCreated; reading either one before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var animMoveUp: Animation
    lateinit var animMoveDown: Animation

    @LayoutRes
    protected abstract fun getLayoutRes(): Int
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutRes(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        animMoveUp = AnimationUtils.loadAnimation(context, R.anim.anim_move_up)
        animMoveDown = AnimationUtils.loadAnimation(context, R.anim.anim_move_down)

        // launchWhenResumed starts the block only once the fragment is resumed and suspends it
        // while it is not, so onAfterViewCreated can run later than onViewCreated returns.
        lifecycleScope.launchWhenResumed {
            onAfterViewCreated(view)
            delay(250)
        }
    }

    protected abstract suspend fun onAfterViewCreated(v: View)
}
