/*
 * Shows a dialog for turning second printing on or off and saves the choice on confirm.
 * setChildViews connects both radio buttons, so each click keeps only one checked and records the
 * choice in isEnabled. It then clicks the button that matches the stored value, so the view and
 * isEnabled start out the same. Accepting writes isEnabled back under the same key, and cancelling
 * saves nothing.
 */
package com.cylanex.t1sdk.settings.store.secondPrintEnabled

import android.widget.RadioButton
import androidx.lifecycle.lifecycleScope
import com.cylanex.t1sdk.R
import com.cylanex.t1sdk.util.base.BaseDialog
import com.cylanex.t1sdk.util.base.DialogType
import com.cylanex.t1sdk.util.utility.onClick
import com.cylanex.t1sdk.util.utility.zlh.library.ZLH
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class SecondPrintEnabledDialog : BaseDialog() {

    private lateinit var disableButton: RadioButton
    private lateinit var enableButton: RadioButton

    override val layoutId = R.layout.dialog_second_print_enabled

    override fun getDialogType() = DialogType.REGULAR


    /**
     * The pending choice, which is only saved when the user accepts.
     */
    var isEnabled = false


    override fun setChildViews() {

        disableButton = findViewByID(R.id.rbDisableSecondPrintEnabledDialog) as RadioButton

        disableButton
                .onClick()
                .onEach {
                    // Both buttons are set by hand, so exactly one stays checked whichever was
                    // clicked.
                    disableButton.isChecked = true
                    enableButton.isChecked = false

                    isEnabled = false
                }.launchIn(lifecycleScope)


        enableButton = findViewByID(R.id.rbEnabledSecondPrintEnabledDialog) as RadioButton

        enableButton
                .onClick()
                .onEach {
                    enableButton.isChecked = true
                    disableButton.isChecked = false

                    isEnabled = true
                }.launchIn(lifecycleScope)



        // Restore the stored setting by clicking the matching radio button
        val isSecondPrintEnabled =
            ZLH.get("ZLH_SECOND_PRINT_ENABLED", false)


         // This runs after both click flows are launched, so the simulated click reaches the
         // handler that sets isEnabled.
         if(isSecondPrintEnabled )
             enableButton.performClick()
         else
             disableButton.performClick()



    }

    override fun onAcceptClick(): Boolean {


        // The key matches the one read in setChildViews, so reopening the dialog shows this
        // choice.
        ZLH.put("ZLH_SECOND_PRINT_ENABLED", isEnabled)


        return true


    }

    override fun onCancelClick() = Unit

    override fun getConfirmTextColor() = R.color.white

    override fun getCancelTextColor() = R.color.white

    override fun getCancelText() = "انصراف"

    override fun getConfirmText() = "تایید"

}
