/*
 * Starts a session from a web link: reads query parameters from the URI that launched the hosting
 * activity and chooses a flow by its "type" parameter. It mirrors the bundle-based handler, but
 * passes the "callback" parameter into each flow that accepts one. The parameters shared by
 * several branches (type, amount, shopTrackingCode, callback) are read once up front, and each
 * defaults to an empty string when absent. Unlike the bundle handler, an unknown or empty type
 * matches no branch and nothing happens, and a null URI is ignored.
 */
package com.cylanex.t1sdk.main

import com.cylanex.t1sdk.service.CustomServiceType
import com.cylanex.t1sdk.util.utility.getAmountFromPaymentNumber
import com.cylanex.t1sdk.util.utility.logPos
import com.cylanex.t1sdk.util.utility.toast
import com.cylanex.t1sdk.util.utility.enums.TransactionType
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.handleWebIntent(fragment: T1MainFragment) {
    // The startType logged here is whatever was already stored on the fragment; this function
    // takes its type from the URI and never writes startType.
    logPos(this, "Start From webApplication:" + fragment.startType)
    val activity = fragment.t1Activity
    // intent.data is the URI the activity was launched with; it is null when the start came
    // without one, and then the let block below is skipped.
    val uri = activity.intent.data
    uri?.let {
        val type = uri.getQueryParameter("type") ?: ""
        // amount is read once here and shared by the cp, ct and pu branches.
        val amount = uri.getQueryParameter("amount") ?: ""
        val shopTrackingCode = uri.getQueryParameter("shopTrackingCode") ?: ""
        val callback = uri.getQueryParameter("callback") ?: ""
        logPos(this, "Start From WebApplication : $amount || $shopTrackingCode || $callback")
        when (type) {
            "ba" -> {
                fragment.openBalancePageURL(callback, shopTrackingCode)
            }

            "bi" -> {
                val paymentNumber = uri.getQueryParameter("payment_number") ?: ""
                val billNumber = uri.getQueryParameter("bill_number") ?: ""
                // return@let leaves only the let block; nothing follows it, so the function ends
                // without opening the card reader when the bill check returns false.
                if (!fragment.checkBillItemAndGoToNewPage(billNumber, paymentNumber)) return@let
                // The callback is passed as the eighth positional argument, after the payment and
                // bill numbers.
                fragment.openCardReaderFragment(
                    TransactionType.BILL,
                    getAmountFromPaymentNumber(paymentNumber),
                    null,
                    null,
                    shopTrackingCode,
                    paymentNumber,
                    billNumber,
                    callback
                )
            }

            "cp" -> {
                val operator = uri.getQueryParameter("operator") ?: ""
                // An amount must be non-empty and longer than three characters, so "10000" passes
                // while "500" only shows a toast.
                if (operator != "" && amount != "" && amount.length > 3) {
                    fragment.openCardReaderFragment(
                        TransactionType.PIN_CHARGE,
                        amount, null, operator,
                        shopTrackingCode, callBackURL = callback
                    )
                } else {
                    toast("پارامتر ها را درست وارد کنید .")
                }
            }

            "ct" -> {
                val operator = uri.getQueryParameter("operator") ?: ""
                val phone = uri.getQueryParameter("phone") ?: ""
                // The phone is required here as well, in addition to the operator and amount
                // checks.
                if (operator != "" && amount != "" && amount.length > 3 && phone != "") {
                    fragment.openCardReaderFragment(
                        TransactionType.TOP_UP_CHARGE,
                        amount, phone, operator,
                        shopTrackingCode, callBackURL = callback
                    )
                } else {
                    toast("پارامتر ها را درست وارد کنید .")
                }
            }

            "pu" -> {
                if (amount != "" && amount.length > 3) {
                    fragment.openCardReaderFragment(
                        TransactionType.PURCHASE,
                        amount, null, null,
                        shopTrackingCode, callBackURL = callback
                    )
                } else {
                    toast("مبلغ را درست وارد کنید .")
                }
            }

            "re" -> {
                // In the web handler "re" opens reports rather than settings.
                fragment.openReports()
            }

            "adv" -> {
                val terminalNumber = uri.getQueryParameter("terminalNumber") ?: ""
                val trackingNumber = uri.getQueryParameter("trackingNumber") ?: ""

                // Web starts use openCustomServiceWebFragment, which receives the callback as
                // callBackApi.
                fragment.openCustomServiceWebFragment(
                    CustomServiceType.ADVICE,
                    trackingNumber,
                    shopTrackingCode,
                    callBackApi = callback
                )
            }

            "rev" -> {
                val terminalNumber = uri.getQueryParameter("terminalNumber") ?: ""
                val trackingNumber = uri.getQueryParameter("trackingNumber") ?: ""

                fragment.openCustomServiceWebFragment(
                    CustomServiceType.REVERSE,
                    trackingNumber,
                    shopTrackingCode,
                    callBackApi = callback
                )
            }

            "custom_print" -> {
                // PRINT passes no tracking number. The printImage query value is forwarded as
                // image, and it is an empty string when absent.
                val printImage = uri.getQueryParameter("printImage") ?: ""
                fragment.openCustomServiceWebFragment(
                    CustomServiceType.PRINT,
                    shopTrackingCode = shopTrackingCode,
                    callBackApi = callback,
                    image = printImage
                )
            }
        }
    }
}
