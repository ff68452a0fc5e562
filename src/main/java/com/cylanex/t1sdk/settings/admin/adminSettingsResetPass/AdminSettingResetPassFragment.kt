/*
 * Collects a new four-character password twice and, when the confirm button is pressed, saves it
 * and navigates up. The two AmountTextView inputs are built once the view exists, and the button's
 * click handler reads both to validate them.
 */
package com.cylanex.t1sdk.settings.admin.adminSettingsResetPass

import android.view.View

import com.cylanex.t1sdk.R
import com.cylanex.t1sdk.util.base.BaseFragment
import com.cylanex.t1sdk.util.utility.findNavControllerSafely
import com.cylanex.t1sdk.util.utility.findString
import com.cylanex.t1sdk.util.utility.toast
import com.cylanex.t1sdk.util.utility.views.AmountTextView
import com.cylanex.t1sdk.util.utility.views.ResultButtonView
import com.cylanex.t1sdk.util.utility.zlh.library.ZLH

/**
 * layoutRes defaults to the reset-pass layout and is what getLayoutRes returns.
 */
class AdminSettingResetPassFragment(private val layoutRes: Int = R.layout.fragment_admin_reset_pass) :
    BaseFragment() {

    private lateinit var newPass: AmountTextView
    private lateinit var confirmPass: AmountTextView

    override suspend fun onAfterViewCreated(v: View) {
        initViews()
    }

    private fun initViews() {
        // Both inputs are capped at 4 characters on a single line, and the shared hint shows four
        // dash slots.
        newPass = AmountTextView(
            requireView().findViewById(R.id.llEnterNewPassResetPassFragment),
            titleText = findString(R.string.enterYourNewPass),
            inputHint = "- - - -",
            maxLength = 4,
            maxLine = 1,
            icon = R.drawable.ic_lock_outline
        )
        confirmPass = AmountTextView(
            requireView().findViewById(R.id.llConfirmNewPassResetPassFragment),
            titleText = findString(R.string.confirmYourNewPass),
            inputHint = "- - - -",
            maxLength = 4,
            maxLine = 1,
            icon = R.drawable.ic_lock_outline
        )
        ResultButtonView(
            requireView().findViewById(R.id.btnConfirmResetPassFragment),
            getString(R.string.confirm),
            onClick = {
                if (newPass.getText().length < 4) {
                    // Any entry shorter than 4 characters fails here. Since maxLength is 4, only
                    // exactly four characters reach the match check.
                    newPass.showErrorText("رمز باید چهار رقمی باشد.")
                } else if (newPass.getText() == confirmPass.getText()) {
                    // The value is saved under the key ZLH_STORE_PASS only when both entries are
                    // equal, e.g. 1234 and 1234. confirmPass needs no length check of its own
                    // because it must equal a 4-character value.
                    ZLH.put("ZLH_STORE_PASS", newPass.getText())
                    toast("رمز با موفقیت تغییر یافت.")
                    // If no nav controller is found, the safe call skips navigation and the user
                    // stays on this screen after the toast.
                    findNavControllerSafely()?.navigateUp()
                } else { confirmPass.showErrorText("رمز جدید وارد شده مطابقت ندارد.") }
            }
        )
    }

    override fun getLayoutRes() = layoutRes
}
