/*
 * Shows a dialog, reusing the paper-empty layout, that reports a lost internet connection. Its
 * check-again button tests connectivity. When a connection is found, it runs the caller's
 * paperImported callback and then dismisses once the dialog is resumed; otherwise it fades in the
 * warning image. The back button unbinds T1Manager and finishes the host activity with RESULT_OK
 * and a backClick extra. Every view setup uses t1Activity, so it relies on onAttach having run
 * first.
 */
package com.cylanex.t1sdk.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.TextView

import androidx.lifecycle.lifecycleScope

import com.cylanex.t1sdk.R
import com.cylanex.t1sdk.T1Activity
import com.cylanex.t1sdk.util.base.BaseDialog
import com.cylanex.t1sdk.util.base.DialogType
import com.cylanex.t1sdk.util.utility.findString
import com.cylanex.t1sdk.util.utility.isInternetEnabled
import com.cylanex.t1sdk.util.utility.logPos
import com.cylanex.t1sdk.util.utility.tryCatch
import com.cylanex.t1sdk.util.utility.views.ResultButtonView

import kotlinx.coroutines.delay

import manager.T1Manager

class InternetCheckDialog(internal val paperImported: () -> Unit = {}) : BaseDialog() {
    private lateinit var t1Activity: T1Activity
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host activity is not a T1Activity.
        t1Activity = (activity as T1Activity)
    }

    override val layoutId: Int = R.layout.dialog_paper_empty

    override fun onAcceptClick(): Boolean = true

    override fun onCancelClick() { /* ignored */
    }

    override fun getDialogType(): DialogType = DialogType.REGULAR

    override fun setChildViews() {
        val alphaAnim = AnimationUtils.loadAnimation(t1Activity, R.anim.fade_show)

        ResultButtonView(
            findViewByID(R.id.btnCheckPaperEmptyDialog),
            t1Activity.findString(R.string.checkAgain),
            R.drawable.ic_card_hand,
            R.drawable.bg_charge_green,
            22,
            R.color.white
        ) {
            // Clickability comes back at the end of this block, right after the coroutine is
            // launched, not after the dismiss.
            it.isClickable = false
            logPos("InternetState : ${t1Activity.isInternetEnabled()}")
            if (t1Activity.isInternetEnabled()) {
                // The callback, the 50 ms delay and the dismiss run only while the dialog is
                // resumed, and in that order.
                lifecycleScope.launchWhenResumed {
                    paperImported.invoke()
                    delay(50)
                    dismiss()
                }
            } else {
                findViewByID(R.id.imgCheckPaperEmptyDialog)
                    .startAnimation(alphaAnim)
            }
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
            // The button stays unclickable, since the activity is finished.
            startMainActivity("2")
        }
        (findViewByID(R.id.tvTitlePaperEmptyDialog) as TextView).text =
            "اینترنت دستگاه قطع میباشد."
    }

    // Runs only while resumed. Unbinding is wrapped in tryCatch so that a failure there does not
    // prevent setting the result and finishing.
    private fun startMainActivity(previousClickedItem: String = "2") = lifecycleScope.launchWhenResumed {
        tryCatch { T1Manager.unBind(t1Activity as Context) }
        val intent = Intent()
        intent.putExtra("backClick", previousClickedItem)
        t1Activity.setResult(Activity.RESULT_OK, intent)
        t1Activity.finish()
    }
}
