/*
 * Handles requests that other apps send in a Bundle. The type string is stored in startType and
 * chooses which screen opens, while shopTrackingCode, pan and track2 are read once, default to
 * empty and go to most branches. Payment branches check their fields, then call
 * openCardReaderFragment with a matching TransactionType. Advice and reverse branches go to
 * openCustomServiceFragment, and the remaining known types open settings or send the last
 * transaction status. An unknown type shows a toast and leaves through the activity's back press,
 * and a null bundle does nothing.
 */
package com.cylanex.t1sdk.main

import android.os.Bundle

import com.cylanex.t1sdk.T1Activity
import com.cylanex.t1sdk.service.CustomServiceType
import com.cylanex.t1sdk.util.utility.getAmountFromPaymentNumber
import com.cylanex.t1sdk.util.utility.toast
import com.cylanex.t1sdk.util.utility.enums.TransactionType

//اینتنت هایی که سایر برنامه ها به سمت برنامه ارسال کرده و مدیریت آنها در این متد انجام می شود
fun T1MainFragment.readCylanexArgs(bundle: Bundle?) {

    // A null bundle leaves startType unchanged and opens no screen.
    if (bundle != null) {
        //تمامی اینتنت های ارسالی به این برنامه، باید داخل یک بندل  بر روی کلید خاصی با نام type دارای یکی از مقادیر زیر باشند
        startType = bundle.getString("type", "")
        val shopTrackingCode = bundle.getString("shopTrackingCode")?:""
        val pan = bundle.getString("pan")?:""
        val track2 = bundle.getString("track2")?:""

        // Matching is exact and case-sensitive, so a missing type, which becomes the empty
        // default, falls through to else.
        when (startType) {

            "ba" -> { //عملیات استعلام کارت
                openBalancePage(shopTrackingCode, pan, track2)
            }
            "bi" -> { //عملیات پرداخت قبض
                val paymentNumber = bundle.getString("payment_number", "")
                val billNumber = bundle.getString("bill_number", "")
                // checkBillItemAndGoToNewPage decides whether to go on; a false result stops here
                // before any amount is derived.
                if (!checkBillItemAndGoToNewPage(billNumber, paymentNumber)) return

                // For bills the amount is derived from the payment number instead of being read
                // from the bundle.
                val amount = getAmountFromPaymentNumber(paymentNumber!!)
                openCardReaderFragment(
                    amount = amount, transactionType = TransactionType.BILL,
                    paymentNumber = paymentNumber, billNumber = billNumber, shopTrackingCode = shopTrackingCode,pan = pan,track2 = track2
                )
            }

            "pu" -> { //عملیات خرید ساده
                val amount = bundle.getString("amount", "")

                // The amount is checked only by length, so "1000" passes and "999" fails; its
                // characters are not checked to be digits.
                val isAmountCorrect =
                    amount != "" && amount.length > 3
                if (isAmountCorrect)
                    openCardReaderFragment(
                        amount = amount, transactionType = TransactionType.PURCHASE,shopTrackingCode = shopTrackingCode,pan = pan,track2 = track2
                    )
                else
                    toast("مبلغ را درست وارد کنید .")

            }

            "cp" -> { //عملیات شارژ رمزدار
                val operatorType = bundle.getString("operator", "")
                val amount = bundle.getString("amount", "")

                // Pin charge needs a non-empty operator plus the same amount length rule as
                // purchase.
                val isParamsCorrect =
                    operatorType != "" && amount != "" && amount.length > 3
                if (isParamsCorrect)
                    openCardReaderFragment(
                        amount = amount, transactionType = TransactionType.PIN_CHARGE,
                        operator = operatorType, shopTrackingCode = shopTrackingCode,pan = pan,track2 = track2
                    )
                else
                    toast("پارامتر ها را درست وارد کنید .")

            }

            "ct" -> { //عملیات شارژ مستقیم
                val operatorType = bundle.getString("operator", "")
                val amount = bundle.getString("amount", "")
                val phoneNumber = bundle.getString("phone", "")

                // Top-up adds a non-empty phone to the pin-charge checks, with no format check on
                // the number.
                val isParamsCorrect =
                    operatorType != "" && amount != "" && amount.length > 3 && phoneNumber != ""
                if (isParamsCorrect)
                    openCardReaderFragment(
                        amount = amount, transactionType = TransactionType.TOP_UP_CHARGE,
                        phone = phoneNumber, operator = operatorType, shopTrackingCode = shopTrackingCode,pan = pan,track2 = track2
                    )
                else
                    toast("پارامتر ها را درست وارد کنید .")
            }

            "adv"->{
                var terminalNumber = bundle.getString("terminalNumber","" )
                var trackingNumber = bundle.getString("trackingNumber","")
                // The tracking number goes through as stan with the shop tracking code; pan and
                // track2 are not passed to this screen.
                openCustomServiceFragment(customServiceType = CustomServiceType.ADVICE,stan = trackingNumber,
                    shopTrackingCode = shopTrackingCode)

            }
            "rev"->{
                var terminalNumber = bundle.getString("terminalNumber","")
                var trackingNumber = bundle.getString("trackingNumber","")
                openCustomServiceFragment(customServiceType = CustomServiceType.REVERSE,stan = trackingNumber,
                    shopTrackingCode = shopTrackingCode)

            }
            "re" -> { //باز کردن تنظیمات
                startSetting()
            }
            "lastTransaction"->{
                sendLastTransactionStatusByIntent()
            }
            "ltAdv"->{
                // The last-advice and last-reverse branches pass no stan, only the shop tracking
                // code.
                openCustomServiceFragment(customServiceType = CustomServiceType.LAST_ADVICE,shopTrackingCode = shopTrackingCode)
            }
            "ltRev"->{
                openCustomServiceFragment(customServiceType = CustomServiceType.LAST_REVERSE,shopTrackingCode = shopTrackingCode)
            }

            else -> {
                // Any unrecognised type shows an error toast, then closes through the host's back
                // handling. This needs the host activity to be a T1Activity for the cast to hold.
                toast("فیلد ها درست وارد نشده است.")
                (requireActivity() as T1Activity).onBackPressed()
            }
        }

    }
}
