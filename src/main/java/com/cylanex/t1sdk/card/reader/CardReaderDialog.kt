/*
 * Shows a dialog that cannot be cancelled, asks the card reader for a card and reports what it
 * reads. A read starts when the dialog starts, and tapping the card image or the close icon starts
 * another. Each read waits 250 ms and then calls T1Manager.getEMV. A successful read passes the
 * card number and track2 to onDetected, along with this dialog. A timeout or the back button
 * unbinds T1Manager and finishes the host activity with a "backClick" result. Destroying the view
 * always calls isCanceled.
 */
package com.cylanex.t1sdk.card.reader

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.animation.AnimationUtils
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.cylanex.t1sdk.R
import com.cylanex.t1sdk.T1Activity
import com.cylanex.t1sdk.util.base.BaseDialog
import com.cylanex.t1sdk.util.base.DialogType
import com.cylanex.t1sdk.util.utility.findString
import com.cylanex.t1sdk.util.utility.logPos
import com.cylanex.t1sdk.util.utility.onClick
import com.cylanex.t1sdk.util.utility.tryCatch
import com.cylanex.t1sdk.util.utility.views.ResultButtonView
import hardware.IDeviceListener
import hardware.checkCard.IEmv
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import manager.T1Manager

class CardReaderDialog(
    internal val onDetected: (model: CardReaderDialogModel, dialog: DialogFragment) -> Unit = { _, _ -> },
    internal val isCanceled: () -> Unit = {}
) : BaseDialog() {
    private lateinit var activity: T1Activity

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws unless the host is a T1Activity, which unbinding and setting the result
        // rely on.
        activity = getActivity() as T1Activity
    }

    override fun getDialogType(): DialogType {
        return DialogType.REGULAR
    }

    override val layoutId = R.layout.dialog_card_reader

    override fun setChildViews() {
        setCancelable(false)
        val animationFadeShow =
            AnimationUtils.loadAnimation(requireContext(), R.anim.fade_show).apply {
                duration = 150
            }
        findViewByID(R.id.imgCheckCardReaderDialog)
            .onClick()
            .onEach { view ->
                view.startAnimation(animationFadeShow)
                // checkCard suspends, so it runs inside the click flow collected in
                // lifecycleScope.
                checkCard()
            }.launchIn(lifecycleScope)

        findViewByID(R.id.ivCloseCardReaderDialog)
            .onClick()
            .onEach {
                // The close icon restarts the read and does not dismiss the dialog.
                checkCard()
            }.launchIn(lifecycleScope)

        ResultButtonView(
            findViewByID(R.id.btnBackCardReaderDialog),
            activity.findString(R.string.back),
            R.drawable.ic_result_close,
            R.drawable.bg_three_button_selected_item,
            22,
            R.color.white,
            onClick = {
                it.isClickable = false
                startMainActivity("2")
            }
        )
    }

    override fun onCancelClick() {}

    var isCardDetected = false
    var isSwipeCard = false
    override fun onAcceptClick(): Boolean {
        return true
    }

    override fun onStart() {
        super.onStart()
        // launchWhenStarted holds the read until the lifecycle is at least STARTED.
        lifecycleScope.launchWhenStarted {
            checkCard()
        }
    }

    override fun onDestroyView() {
        isCanceled()
        super.onDestroyView()
    }

    suspend fun checkCard() {
        delay(250)
        logPos("startCheckCard")
        T1Manager.getEMV(object : IDeviceListener<IEmv.EmvCardResponse> {
            override fun onSuccess(response: IEmv.EmvCardResponse) {
                isSwipeCard = false
                isCardDetected = true
                onDetected.invoke(
                    CardReaderDialogModel(cardNumber = response.cardNumber, track2 = response.track2),
                    this@CardReaderDialog
                )
            }

            override fun onFailure(message: String) {
                logPos("checkCardError : $message")
            }

            override fun onTimeOut() {
                logPos("onTimeout")
                // A timeout returns with the default backClick value "2", the same as the back
                // button.
                startMainActivity()
            }
        }, {})
    }

    private fun startMainActivity(backItemClick: String = "2") =
        lifecycleScope.launchWhenResumed {
            tryCatch {
                T1Manager.unBind(activity)
            }
            val returnIntent = Intent().apply {
                putExtra("backClick", backItemClick)
            }
            // RESULT_OK is set for both the back button and a timeout, and only the backClick
            // extra carries a value.
            activity.setResult(Activity.RESULT_OK, returnIntent)
            activity.finish()
        }
}
