/*
 * Starts a session requested by another app through a Bundle: reads its "type" string and sends
 * control to one of the T1MainFragment screens or card-reader flows. The type is stored on
 * fragment.startType before the branch is chosen, so later fragment code can tell how the session
 * began. Each branch reads only the extras it needs, checks the required ones where it does, and
 * returns. An unrecognised type shows a toast and backs out, and a null bundle does nothing at
 * all.
 */
package com.cylanex.t1sdk.main

import android.os.Bundle
import com.cylanex.t1sdk.service.CustomServiceType
import com.cylanex.t1sdk.util.utility.getAmountFromPaymentNumber
import com.cylanex.t1sdk.util.utility.logPos
import com.cylanex.t1sdk.util.utility.toast
import com.cylanex.t1sdk.util.utility.enums.TransactionType
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.handleNativeOrXamarinIntent(fragment: T1MainFragment, bundle: Bundle?) {
    bundle?.let { b ->
        fragment.startType = b.getString("type", "")
        logPos(this, "Start From AnotherApplication:" + fragment.startType)
        // An absent shopTrackingCode becomes an empty string, so every branch can pass it on
        // without null checks.
        val shopTrackingCode = b.getString("shopTrackingCode") ?: ""
        when (fragment.startType) {

            "rcTime" -> {
                fragment.openResponseTimePage()
                // This return leaves the whole function, not just the let block, so no later
                // branch or code runs.
                return
            }

            "ba" -> {
                fragment.openBalancePage(shopTrackingCode)
                return
            }

            "bi" -> {
                val paymentNumber = b.getString("payment_number", "")
                val billNumber = b.getString("bill_number", "")
                // The card reader opens only when checkBillItemAndGoToNewPage returns true. The
                // amount is not read from the bundle; getAmountFromPaymentNumber derives it from
                // the payment number.
                if (fragment.checkBillItemAndGoToNewPage(billNumber, paymentNumber)) {
                    fragment.openCardReaderFragment(
                        TransactionType.BILL,
                        getAmountFromPaymentNumber(paymentNumber),
                        null,
                        null,
                        shopTrackingCode,
                        paymentNumber,
                        billNumber
                    )
                }
                return
            }

            "cp" -> {
                val operator = b.getString("operator", "")
                val amount = b.getString("amount", "")
                // The operator and amount are both required, and the amount must be longer than
                // three characters: for example, "10000" (length 5) passes, while "500" (length 3)
                // only shows a toast.
                if (operator != "" && amount != "" && amount.length > 3) {
                    fragment.openCardReaderFragment(
                        TransactionType.PIN_CHARGE,
                        amount, null, operator,
                        shopTrackingCode
                    )
                } else {
                    toast("پارامتر ها را درست وارد کنید .")
                }
                return
            }

            "ct" -> {
                val operator = b.getString("operator", "")
                val amount = b.getString("amount", "")
                val phone = b.getString("phone", "")
                // The same checks as the pin-charge branch, plus a non-empty phone, which is
                // passed as the third argument to the card reader.
                if (operator != "" && amount != "" && amount.length > 3 && phone != "") {
                    fragment.openCardReaderFragment(
                        TransactionType.TOP_UP_CHARGE,
                        amount, phone, operator,
                        shopTrackingCode
                    )
                } else {
                    toast("پارامتر ها را درست وارد کنید .")
                }
                return
            }

            "pu" -> {
                val amount = b.getString("amount", "")

                if (amount != "" && amount.length > 3) {
                    fragment.openCardReaderFragment(
                        TransactionType.PURCHASE,
                        amount,
                        null,
                        null,
                        shopTrackingCode
                    )
                } else {
                    toast("مبلغ را درست وارد کنید .")
                }
                return
            }

            "re" -> {
                // Here "re" opens settings, whereas the web handler maps the same type to reports.
                fragment.startSetting()
                return
            }

            "adv" -> {
                val terminalNumber = b.getString("terminalNumber", "")
                val trackingNumber = b.getString("trackingNumber", "")
                // trackingNumber is passed as read, so an absent key sends an empty string to the
                // custom-service fragment.
                fragment.openCustomServiceFragment(CustomServiceType.ADVICE, trackingNumber, shopTrackingCode)
                return
            }

            "rev" -> {
                val terminalNumber = b.getString("terminalNumber", "")
                val trackingNumber = b.getString("trackingNumber", "")
                fragment.openCustomServiceFragment(CustomServiceType.REVERSE, trackingNumber, shopTrackingCode)
                return
            }

            "lastTransaction" -> {
                fragment.sendLastTransactionStatusByIntent()
                return
            }

            "ltAdv" -> {
                // The "last" advice and reverse variants take no tracking number; only
                // shopTrackingCode is passed, by name.
                fragment.openCustomServiceFragment(CustomServiceType.LAST_ADVICE, shopTrackingCode = shopTrackingCode)
                return
            }

            "ltRev" -> {
                fragment.openCustomServiceFragment(CustomServiceType.LAST_REVERSE, shopTrackingCode = shopTrackingCode)
                return
            }

            else -> {
                // This runs for any type not listed above, including an empty one: a toast is
                // shown and then the activity's back action is triggered.
                toast("فیلد ها درست وارد نشده است.")
                fragment.t1Activity.onBackPressed()
            }

        }
    }

}
