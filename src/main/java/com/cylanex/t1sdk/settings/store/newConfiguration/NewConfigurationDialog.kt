package com.cylanex.t1sdk.settings.store.newConfiguration

import com.cylanex.t1sdk.R
import com.cylanex.t1sdk.util.base.BaseDialog
import com.cylanex.t1sdk.util.base.DialogType

/**
 * Only confirming has an effect here: it runs confirmClick, while the cancel and view-setup
 * overrides are left empty.
 */
class NewConfigurationDialog(val confirmClick: () -> Unit) : BaseDialog() {

    override val layoutId: Int get() = R.layout.dialog_new_configuration
    override val dialogType: DialogType get() = DialogType.REGULAR

    override fun setChildViews() {}

    override fun onCancelClick() {}

    override fun onAcceptClick(): Boolean {
        confirmClick.invoke()
        return true
    }

    override val confirmTextColor: Int get() = R.color.white
    override val cancelTextColor: Int get() = R.color.white
    override val confirmText: String get() = "تایید"
    override val cancelText: String get() = "انصراف"
}
