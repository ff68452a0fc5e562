/*
 * Relays a payment request to the external smart-POS activity and passes its outcome back through
 * CylanexModule.completableDeferred. onCreate copies the caller's amount and taxId extras into a
 * new explicit intent and launches it through paymentLauncher. The launcher callback completes the
 * shared deferred and then closes this activity, so whatever waits on the deferred gets either the
 * full OK result or a cancelled result with no data.
 */
package com.Garvonex

import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity

class PaymentHandlerActivity : AppCompatActivity() {

    /**
     * Registered as a property initializer so that it exists before the activity starts, which the
     * Activity Result API requires.
     */
    private val paymentLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                CylanexModule.completableDeferred?.complete(value = result)
            } else {
                // Any code other than RESULT_OK is reported as RESULT_CANCELED with null data; if
                // the deferred is null, nothing is completed.
                CylanexModule.completableDeferred?.complete(
                    ActivityResult(RESULT_CANCELED, null),
                )
            }
            finish()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val amount = intent.getStringExtra("amount")
        // A missing extra is null here and is forwarded as null.
        val taxId = intent.getStringExtra("taxId")

        // The intent that starts the payment activity carries the following extras:
        val intent = Intent().apply {
            // amount to be paid
            putExtra("Amount", amount)
            // tax ID
            putExtra("ResNum", taxId)
            // App ID
            putExtra("AppId", "1")
            // Payment timeout in milliseconds
            putExtra("Timer", 60000) // 60 seconds
            // request code
            putExtra("requestCode", 1)
            // REQUEST_CODE
            putExtra("REQUEST_CODE", 1)
            // RequestCode
            putExtra("RequestCode", 1)
            setComponent(
                ComponentName(
                    "ir.sep.android.smartpos",
                    "ir.sep.android.smartpos.ThirdPartyActivity",
                ),
            )
        }

        // Start the payment activity
        if (savedInstanceState == null) paymentLauncher.launch(intent)
    }
}
