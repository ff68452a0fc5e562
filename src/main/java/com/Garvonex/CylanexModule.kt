/*
 * Bridges JavaScript to a payment activity and a printing service. purchase starts
 * PaymentHandlerActivity with the amount and tax id, then settles its promise only when the shared
 * companion deferred completes with an ActivityResult. A cancelled or failed result becomes a
 * rejection, and a good one becomes a JSON string of the returned extras. print decodes an Invoice
 * from JSON with Gson, sizes and draws a receipt bitmap, and hands it to ServiceManager.service.
 */
package com.Garvonex

import android.content.Intent
import android.graphics.Bitmap
import androidx.activity.result.ActivityResult
import com.galvovik.ServiceManager
import com.galvovik.drawInvoiceOnBitmap
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.google.gson.Gson
import kotlinx.coroutines.CompletableDeferred
import org.json.JSONObject

class CylanexModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {
    /**
     * JavaScript looks the module up under this name.
     */
    override fun getName() = "CylanexModule"

    @ReactMethod
    private fun purchase(amount: String, taxId: String, promise: Promise) {
        val activity = currentActivity
        val result = JSONObject()
        if (activity != null) {
            // Created before the activity starts so it exists when the result arrives; a later
            // purchase call replaces it.
            completableDeferred = CompletableDeferred()
            val i = Intent(activity, PaymentHandlerActivity::class.java)

            i.putExtra("amount", amount)
            i.putExtra("taxId", taxId)
            activity.startActivity(i)
            val returnedState = JSONObject()
            // The callback gets a non-null cause when the deferred was cancelled or completed with
            // an exception.
            completableDeferred?.invokeOnCompletion {
                if (it != null) {
                    promise.reject("PAYMENT_FAILURE", "payment has failed", null as Throwable?)
                    return@invokeOnCompletion
                }
                // Result code 0 is Activity.RESULT_CANCELED, so a payment the user backs out of is
                // also rejected.
                if (completableDeferred?.getCompleted()?.resultCode == 0) {
                    promise.reject(
                        "PAYMENT_FAILURE",
                        "payment has failed",
                        null as Throwable?
                    )
                    return@invokeOnCompletion
                }
                val intent = completableDeferred!!.getCompleted().data
                // State is -1 when the returned intent has no State extra.
                returnedState.put("State", intent?.getIntExtra("State", -1))
                returnedState.put("ResNum", intent?.getStringExtra("ResNum"))
                returnedState.put("TerminalId", intent?.getStringExtra("TerminalId"))
                returnedState.put("RefNum", intent?.getStringExtra("RefNum"))
                returnedState.put("Pan", intent?.getStringExtra("Pan"))
                promise.resolve(returnedState.toString())
            }

        } else {
            result.put("isError", true)
            promise.reject("ACTIVITY_NULL", "activity not found", null as Throwable?)
        }
    }

    @ReactMethod
    private fun print(infoJson: String, promise: Promise) {
        val service = ServiceManager.service
        val result = JSONObject()

        val info = Gson().fromJson(infoJson, Invoice::class.java);
        val rowNum = info.items.size
        // fixed part of the receipt plus one row block per item
        val bmpHeight = when (info.header.pattern) {
            2, 3, 6 -> 200
            else -> 140
        } * rowNum /*TABLE_ROW*/ +
                1060
        // The width is fixed at 580 pixels, and ARGB_8888 uses 4 bytes per pixel.
        val bmp = Bitmap.createBitmap(580, bmpHeight, Bitmap.Config.ARGB_8888)
        val canvasBmp = drawInvoiceOnBitmap(bmp, info)
        if (service != null) {
            try {
                // The service's return value is passed to JavaScript under the key result.
                result.put("result", service.PrintByBitmap(canvasBmp))
                promise.resolve(result.toString())
            } catch (e: Exception) {
                promise.reject("SERVICE_ERROR", "Error using the service", e)
            }
        } else {
            result.put("isError", true)
            promise.reject("SERVICE_NULL", "Service not connected")
        }
    }

    companion object {
        /**
         * Shared across calls so the payment activity's result can reach the waiting promise; it
         * holds one pending purchase at a time.
         */
        var completableDeferred: CompletableDeferred<ActivityResult>? = null
    }
}
