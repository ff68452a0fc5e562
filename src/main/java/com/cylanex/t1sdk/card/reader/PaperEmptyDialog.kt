/*
 * Offers a paper re-check and a way back out of the host activity. setChildViews wires two
 * ResultButtonView buttons. The check button asks T1Manager.getPaperState; on 0 it runs the
 * paperImported callback and then dismisses, and otherwise it replays a fade animation on the
 * dialog's image. The back button unbinds T1Manager and finishes the host T1Activity with
 * RESULT_OK and a "backClick" extra. onAttach must run before setChildViews, because both buttons
 * use the lateinit t1Activity it sets.
 */
package com.cylanex.t1sdk.card.reader

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.animation.AnimationUtils
import androidx.lifecycle.lifecycleScope
import com.cylanex.t1sdk.R
import com.cylanex.t1sdk.T1Activity
import com.cylanex.t1sdk.util.base.BaseDialog
import com.cylanex.t1sdk.util.base.DialogType
import com.cylanex.t1sdk.util.utility.findString
import com.cylanex.t1sdk.util.utility.tryCatch
import com.cylanex.t1sdk.util.utility.views.ResultButtonView
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import manager.T1Manager

class PaperEmptyDialog(
    internal val paperImported: () -> Unit = {}
) : BaseDialog() {

    private lateinit var t1Activity: T1Activity

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws if the dialog is attached to an activity that is not a T1Activity.
        t1Activity = activity as T1Activity
    }

    override val layoutId: Int = R.layout.dialog_paper_empty

    override fun getDialogType(): DialogType {
        return DialogType.REGULAR
    }

    override fun setChildViews() {

        // Loaded once here and replayed on every check click that finds no paper.
        val anim = AnimationUtils.loadAnimation(t1Activity, R.anim.fade_show)

        ResultButtonView(
            findViewByID(R.id.btnCheckPaperEmptyDialog),
            t1Activity.findString(R.string.checkAgain),
            R.drawable.ic_card_hand,
            R.drawable.bg_charge_green,
            22,
            R.color.white
        ) {
            it.isClickable = false
            // Only a state of exactly 0 counts as paper present; any other value leaves the dialog
            // open.
            if (T1Manager.getPaperState() == 0) {
                lifecycleScope.launchWhenResumed {
                    paperImported()
                    // The callback runs first and dismissal follows 50 ms later, both only while
                    // the dialog is resumed.
                    delay(50)
                    dismiss()
                }
            } else {
                findViewByID(R.id.imgCheckPaperEmptyDialog).startAnimation(anim)
            }
            // This runs as soon as the click handler returns, without waiting for the launched
            // coroutine, so the button is clickable again at once.
            it.isClickable = true
        }

        ResultButtonView(
            findViewByID(R.id.btnBackPaperEmptyDialog),
            t1Activity.findString(R.string.back),
            R.drawable.ic_result_close,
            R.drawable.bg_three_button_selected_item,
            22,
            R.color.white
        ) {
            it.isClickable = false
            // The button is not re-enabled here because the activity is about to finish.
            startMainActivity()
        }
    }

    // With the default, the caller receives "2" under the "backClick" key; unBind runs inside
    // tryCatch before the result is set and the activity finishes.
    private fun startMainActivity(backItemClick: String = "2"): Job {
        return lifecycleScope.launchWhenResumed {
            tryCatch {
                T1Manager.unBind(t1Activity)
            }

            val intent = Intent()
            intent.putExtra("backClick", backItemClick)
            t1Activity.setResult(Activity.RESULT_OK, intent)
            t1Activity.finish()
        }
    }

    override fun onAcceptClick(): Boolean {
        return true
    }

    override fun onCancelClick() {
    }
}
