/*
 * Runs one terminal service (advice, reverse or bitmap print) picked by the navigation arguments,
 * then reports the result by opening a callback URL in a browser. Arguments are copied into fields
 * once the fragment is created, and those fields later build the callback query. Each of the three
 * services waits a few seconds, calls T1Manager and ends in closeFragment from its completion
 * callback.
 */
package com.cylanex.t1sdk.service

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View

import androidx.lifecycle.lifecycleScope

import com.cylanex.t1sdk.R
import com.cylanex.t1sdk.T1Activity
import com.cylanex.t1sdk.util.base.BaseFragment
import com.cylanex.t1sdk.util.utility.getBitmapFromURL
import com.cylanex.t1sdk.util.utility.logPos

import hardware.printer.IPrinterListener

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import manager.T1Manager

class CustomServiceFromWebFragment(private val layoutRes: Int = R.layout.fragment_custom_service) : BaseFragment() {

    override fun getLayoutRes(): Int = layoutRes

    lateinit var t1Activity: T1Activity
    var terminalNumber = ""
    var trackingNumber = ""
    var shopTrackingCode = ""
    var image = ""
    private var type = CustomServiceType.ADVICE
    var callBackApi = ""

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must be a T1Activity, or this cast throws.
        t1Activity = super.getActivity() as T1Activity
        fetchArgument()
    }

    /**
     * Parsing waits until the lifecycle reaches CREATED; a null string argument becomes empty, so
     * the callback URL never holds the text "null".
     */
    private fun fetchArgument() = lifecycleScope.launchWhenCreated {
        arguments?.let {
            val args = CustomServiceFromWebFragmentArgs.fromBundle(it)
            terminalNumber = args.terminalNumber ?: ""
            trackingNumber = args.trackingNumber ?: ""
            image = args.image ?: ""
            callBackApi = args.callBackApi ?: ""
            shopTrackingCode = args.shopTrackingCode ?: ""
            type = args.type
        }
    }

    override suspend fun onAfterViewCreated(view: View) {
        // Any type other than these three leaves the fragment open with no callback.
        when (type) {
            CustomServiceType.ADVICE -> {
                startAdvice()
            }
            CustomServiceType.REVERSE -> {
                startReverse()
            }
            CustomServiceType.PRINT -> {
                startPrint()
            }
            // The web entry sends no last-transaction services.
            else -> {}
        }
    }

    private suspend fun startAdvice() {
        delay(3_500)
        // The tracking number identifies the transaction, and the callback message is prefixed
        // with the service name.
        T1Manager.advice(t1Activity, trackingNumber) { isSuccess, message ->
            logPos("Advice : isSuccess:$isSuccess |||| message : $message")
            closeFragment(isSuccess, "Advice:${message}")
        }
    }

    private suspend fun startReverse() {
        logPos("StartCustomServiceReverse1")
        delay(3_500)
        T1Manager.reverse(t1Activity, trackingNumber) { isSuccess, message ->
            logPos("Reverse : isSuccess:$isSuccess |||| message : $message")
            closeFragment(isSuccess, "Reverse:${message}")
        }
    }

    private suspend fun startPrint() {
        delay(3_000)
        // The image is downloaded on the IO dispatcher, in a scope that is not tied to this
        // fragment's lifecycle.
        CoroutineScope(Dispatchers.IO).launch {
            getBitmapFromURL(image) { bitmap ->
                bitmap?.let { b ->
                    T1Manager.printBitmap(b, 0, b.width, b.height, object : IPrinterListener {
                        override fun onPrintFinish() {
                            closeFragment()
                        }

                        override fun onError(code: Int) {
                            // The error code is carried in the failure message.
                            closeFragment(false, "مشکل در پرینت ارور کد : $code")
                            logPos("Error : $code")
                        }
                    })
                }
                // A download that yields no bitmap reports failure with an empty message.
                if (bitmap == null) closeFragment(false)
            }
        }
    }

    /**
     * Runs only while resumed. For example, a success with terminal T9 and tracking number 123
     * opens callBackApi followed by
     * /?resultType=1&terminalNumber=T9&referenceNumber=123&shopTrackingCode= with the stored shop
     * code.
     */
    fun closeFragment(isSuccess: Boolean = true, message: String = "") = lifecycleScope.launchWhenResumed {
        var url = callBackApi + "/?resultType=${if (isSuccess) 1 else 0}&terminalNumber=${terminalNumber}&referenceNumber=${trackingNumber}&shopTrackingCode=$shopTrackingCode"
        logPos("closeFragment Url :$url ")
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // The browser starts in a fresh task that stays out of recents.
        intent.addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS or
                    Intent.FLAG_ACTIVITY_NO_ANIMATION or
                    Intent.FLAG_ACTIVITY_CLEAR_TASK
        )
        // Prefer Firefox for the callback; fall back to any handler if that fails
        intent.setPackage("org.mozilla.firefox")
        try {
            T1Manager.unBind(t1Activity)
            startActivity(intent)
            activity?.finishAndRemoveTask()
        } catch (e: Exception) {
            // The catch branch retries with any handler, but it does not finish the task.
            intent.setPackage(null)
            startActivity(intent)
        }
    }
}
