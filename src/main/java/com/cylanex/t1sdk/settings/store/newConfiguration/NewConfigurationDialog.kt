/*
 * A regular-type dialog whose accept button runs the caller's confirmClick callback, while cancel
 * adds no behavior of its own; both buttons use white text and fixed label strings.
 */
package com.cylanex.t1sdk.settings.store.newConfiguration

import com.cylanex.t1sdk.R
import com.cylanex.t1sdk.util.base.BaseDialog
import com.cylanex.t1sdk.util.base.DialogType

class NewConfigurationDialog(val confirmClick: () -> Unit = {}) : BaseDialog() {

    override val layoutId: Int get() = R.layout.dialog_new_configuration
    override fun getDialogType() = DialogType.REGULAR

    override fun setChildViews() {}

    override fun onCancelClick() {}

    // Runs confirmClick and then returns true; with the default empty lambda, accepting only
    // returns true.
    override fun onAcceptClick(): Boolean {
        confirmClick.invoke()
        return true
    }

    override fun getConfirmTextColor() = R.color.white
    override fun getCancelTextColor() = R.color.white
    override fun getConfirmText() = "تایید"
    override fun getCancelText() = "انصراف"
}
