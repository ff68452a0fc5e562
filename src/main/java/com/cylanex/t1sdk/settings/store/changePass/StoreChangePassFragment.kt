/*
 * Lets the user set a new four-character store password by typing it twice and confirming.
 * initViews wraps the two input layouts in AmountTextView fields limited to four characters and
 * one line. It also wires the confirm button to compare the two fields. A match is saved with
 * ZLH.put under the key ZLH_STORE_PASS before the screen navigates up.
 */
package com.cylanex.t1sdk.settings.store.changePass

import android.view.View
import androidx.annotation.LayoutRes
import com.cylanex.t1sdk.R
import com.cylanex.t1sdk.util.base.BaseFragment
import com.cylanex.t1sdk.util.utility.findNavControllerSafely
import com.cylanex.t1sdk.util.utility.findString
import com.cylanex.t1sdk.util.utility.toast
import com.cylanex.t1sdk.util.utility.views.AmountTextView
import com.cylanex.t1sdk.util.utility.views.ResultButtonView
import com.cylanex.t1sdk.util.utility.zlh.library.ZLH

class StoreChangePassFragment(@LayoutRes private val layoutRes: Int = R.layout.fragment_store_change_pass) : BaseFragment() {
    /**
     * Both fields are assigned in initViews, which runs from onAfterViewCreated; reading them
     * before that throws because they are lateinit.
     */
    private lateinit var newPass: AmountTextView
    private lateinit var confirmPass: AmountTextView

    override suspend fun onAfterViewCreated(v: View) {
        initViews()
    }

    private fun initViews() {
        newPass = AmountTextView(
                requireView().findViewById(R.id.llEnterNewPassStoreChangePassFragment),
                inputHint = "- - - -", titleText = findString(R.string.enterYourNewPass),
                icon = R.drawable.ic_lock_outline,
                maxLength = 4, maxLine = 1
        )
        confirmPass = AmountTextView(
                requireView().findViewById(R.id.llConfirmNewPassStoreChangePassFragment),
                inputHint = "- - - -", titleText = findString(R.string.confirmYourNewPass),
                icon = R.drawable.ic_lock_outline,
                maxLength = 4, maxLine = 1
        )
        // When both fields hold the same four characters the value is stored, a toast is shown and
        // the screen closes. Otherwise an error appears on a field and the screen stays open.
        ResultButtonView(requireView().findViewById(R.id.btnConfirmStoreChangePassFragment),
                getString(R.string.confirm)
        ) {
            // Only the new field's length is checked here; the equality test below then makes the
            // confirm field match it. For example, new "12" shows an error on this field, while
            // "1234" against "1235" shows an error on the confirm field.
            if (newPass.getText().length < 4) {
                newPass.showErrorText("رمز باید چهار کاراکتر باشد.")
            } else if (newPass.getText() == confirmPass.getText()) {
                ZLH.put("ZLH_STORE_PASS", newPass.getText())
                toast("رمز با موفقیت تغییر یافت.")
                // The screen closes only if a nav controller is found; otherwise the value is
                // still saved and the toast still shows.
                findNavControllerSafely()?.navigateUp()
            } else { confirmPass.showErrorText("رمز جدید وارد شده مطابقت ندارد.") }
        }
    }

    override fun getLayoutRes(): Int { return layoutRes }

}
