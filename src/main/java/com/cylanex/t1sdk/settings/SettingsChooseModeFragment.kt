/*
 * A password screen that picks one of three settings destinations. The three-button row sets mode,
 * the four-character field takes the password, and the confirm button checks the pair with
 * isPasswordCorrect before it navigates. mode starts as store and is shared between the two button
 * callbacks. Switching mode clears the field and its error, so text typed for one mode is never
 * checked against another.
 */
package com.cylanex.t1sdk.settings

import android.view.View
import androidx.annotation.LayoutRes
import com.cylanex.t1sdk.R
import com.cylanex.t1sdk.util.base.BaseFragment
import com.cylanex.t1sdk.util.utility.findNavControllerSafely
import com.cylanex.t1sdk.util.utility.findString
import com.cylanex.t1sdk.util.utility.views.AmountTextView
import com.cylanex.t1sdk.util.utility.views.ResultButtonView
import com.cylanex.t1sdk.util.utility.views.ThreeButtonFavoritePage
import com.cylanex.t1sdk.util.utility.zlh.library.ZLH
import com.cylanex.t1sdk.util.utility.zlh.model.ZLH_ADMIN_PASS
import com.cylanex.t1sdk.util.utility.zlh.model.ZLH_STORE_PASS
import util.AdminPinHelper

/**
 * The settings entry: a mode (1 store, 2 admin, 3 reports) and its password. The store password
 * (also asked for reports) is ZLH_STORE_PASS as StoreChangePassFragment saves it; the admin
 * password is kept as AdminPinHelper.calPW of its digits (hex) under ZLH_ADMIN_PASS. With nothing
 * stored no password opens the mode.
 */
class SettingsChooseModeFragment(@LayoutRes private val layoutRes: Int = R.layout.fragment_choose_mode) : BaseFragment() {

    private lateinit var password: AmountTextView
    private var mode = MODE_STORE

    override suspend fun onAfterViewCreated(v: View) {
        initViews()
    }

    private fun initViews() {
        password = AmountTextView(
            requireView().findViewById(R.id.llEnterPassChooseModeFragment),
            inputHint = "- - - -", titleText = findString(R.string.enterYourPass),
            icon = R.drawable.ic_lock_outline, maxLength = 4, priceTitleVisibility = false
        )
        ThreeButtonFavoritePage.Builder(requireView().findViewById(R.id.vThreeButtonChooseModeFragment)) {
            mode = it
            password.setText("")
            password.dismissErrorText()
        }.build()
        ResultButtonView(requireView().findViewById(R.id.btnConfirmChooseModeFragment), findString(R.string.confirm)) {
            if (isPasswordCorrect(mode, password.getText())) {
                // If no NavController comes back, a correct entry does nothing.
                findNavControllerSafely()?.navigate(
                    when (mode) {
                        MODE_ADMIN -> R.id.adminSettingFirstFragment
                        // Any mode other than admin or reports, store included, opens the store
                        // screen.
                        MODE_REPORTS -> R.id.reportsFragment
                        else -> R.id.storeMainFragment
                    }
                )
            } else password.showErrorText(findString(R.string.incorrectPass))
        }
    }

    override fun getLayoutRes() = layoutRes

    companion object {
        const val MODE_STORE = 1
        const val MODE_ADMIN = 2
        const val MODE_REPORTS = 3

        fun isPasswordCorrect(mode: Int, entered: String): Boolean {
            // Empty or non-digit input fails before any stored value is read, so "12a4" is
            // rejected here.
            if (entered.isEmpty() || !entered.all { it in '0'..'9' }) return false
            return if (mode == MODE_ADMIN) {
                val stored: String = ZLH.get(ZLH_ADMIN_PASS, "")
                // Each character becomes its digit value, so "1234" is passed as [1, 2, 3, 4].
                val pw = AdminPinHelper.calPW(entered.map { it - '0' }.toIntArray())
                // Each element of the result is written as two uppercase hex digits, and the
                // joined text is compared with the stored text ignoring case.
                stored.isNotEmpty() && stored.equals(pw.joinToString("") { "%02X".format(it) }, ignoreCase = true)
            } else {
                val stored: String = ZLH.get(ZLH_STORE_PASS, "")
                // Store and reports both end up here and compare the typed digits exactly.
                stored.isNotEmpty() && stored == entered
            }
        }
    }
}
