/*
 * Handles taps on the result screen's print button, acting only once the fragment is resumed. Each
 * tap calls initPrinted with whether the result was SUCCESS and with the current
 * isCustomerReceiptPrint flag. For purchases with ZLH_SECOND_PRINT_ENABLED (taken as true when
 * unset), the first tap sets the flag and relabels the button for the seller receipt. A later tap,
 * with the flag already set, disables the button and closes the fragment. In every other case the
 * first tap closes the fragment.
 */
package com.cylanex.t1sdk.result

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.cylanex.t1sdk.R
import com.cylanex.t1sdk.util.utility.enums.ResultType
import com.cylanex.t1sdk.util.utility.enums.TransactionType
import com.cylanex.t1sdk.util.utility.zlh.library.ZLH

internal class PrintClickListener(private val fragment: ResultFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        with(fragment) {
            lifecycleScope.launchWhenResumed {
                if (resultType == ResultType.SUCCESS) {
                    initPrinted(true, isCustomerReceiptPrint)

                    // With a second print, the customer receipt comes first and the seller receipt next
                    if (flow == TransactionType.PURCHASE && ZLH.get("ZLH_SECOND_PRINT_ENABLED", true)) {
                        // Reached on the second tap. Unlike the failure branch, the flag and label
                        // lines below still run after closeFragment().
                        if (isCustomerReceiptPrint) {
                            view.isClickable = false
                            closeFragment()
                        }

                        isCustomerReceiptPrint = true
                        printButton.setText(getString(R.string.sellerReceipt))
                    } else {
                        view.isClickable = false
                        closeFragment()
                    }
                } else {
                    initPrinted(false, isCustomerReceiptPrint)

                    if (flow == TransactionType.PURCHASE && ZLH.get("ZLH_SECOND_PRINT_ENABLED", true)) {
                        if (isCustomerReceiptPrint) {
                            view.isClickable = false
                            closeFragment(false)
                        } else {
                            isCustomerReceiptPrint = true
                            printButton.setText(getString(R.string.sellerReceipt))
                        }
                    } else {
                        view.isClickable = false
                        closeFragment(false)
                    }
                }
            }
        }
    }
}
