/*
 * Runs one follow-up service on an earlier payment (advice, reverse, or the advice or reverse of
 * the last transaction), chosen by a navigation argument. It then opens the result page, or
 * finishes the host activity with a result intent. onAttach reads the arguments and starts loading
 * the matching TransactionEntity on an IO coroutine. onAfterViewCreated dispatches on the service
 * type. Each service stores the Job that T1Manager returns, and its callback hands off to
 * startSuccessResult or startFailedResult. Those two use the loaded transaction when it has
 * arrived and fall back to closeFragment when it has not.
 */
package com.cylanex.t1sdk.service

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.annotation.LayoutRes
import androidx.lifecycle.lifecycleScope
import com.cylanex.t1sdk.R
import com.cylanex.t1sdk.T1Activity
import com.cylanex.t1sdk.util.base.BaseFragment
import com.cylanex.t1sdk.util.utility.findNavControllerSafely
import com.cylanex.t1sdk.util.utility.logPos
import com.cylanex.t1sdk.util.utility.enums.ResultType
import db.entities.TransactionEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import manager.T1Manager
import transaction.base.toUtilityTransaction

/**
 * The layout is a constructor argument, so a caller can swap the screen's layout while keeping
 * this flow.
 */
class CustomServiceFragment(@LayoutRes private val layoutRes: Int = R.layout.fragment_custom_service) :
    BaseFragment() {

    override fun getLayoutRes(): Int = layoutRes

    /**
     * Set in onAttach, so it is usable from then on; every T1Manager call and closeFragment go
     * through it.
     */
    private lateinit var activity: T1Activity
    private var terminalNumber = ""
    /**
     * The reference number used both to look up the stored transaction and to run advice or
     * reverse on it.
     */
    internal var trackingNumber = ""
    private var shopTrackingCode = ""
    private var image = ""

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must be a T1Activity; any other host throws ClassCastException here.
        activity = getActivity() as T1Activity
        fetchArgument()
    }

    /**
     * ADVICE is only the starting value, and the navigation argument copied in fetchArgument
     * replaces it.
     */
    private var type = CustomServiceType.ADVICE
    /**
     * The arguments are copied when the lifecycle reaches CREATED, not synchronously in onAttach;
     * absent string arguments become empty strings.
     */
    private fun fetchArgument() = lifecycleScope.launchWhenCreated {
        arguments?.let { bundle ->
            CustomServiceFragmentArgs.fromBundle(bundle).apply {
                this@CustomServiceFragment.terminalNumber = this.terminalNumber ?: ""
                this@CustomServiceFragment.trackingNumber = this.trackingNumber ?: ""
                this@CustomServiceFragment.image = this.image ?: ""
                this@CustomServiceFragment.shopTrackingCode = this.shopTrackingCode ?: ""
                this@CustomServiceFragment.type = this.type
                // The database query runs on a separate IO scope that is not tied to the fragment
                // lifecycle, so it can finish after this screen has gone.
                CoroutineScope(Dispatchers.IO).launch {
                    // No row for the tracking number emits null: nothing is assigned, as the
                    // service itself never answers then.
                    T1Manager.searchOnDBWithReferenceNumberLimited(this@CustomServiceFragment.trackingNumber).filterNotNull().collect {
                        // Written from the IO thread and read on the main thread by the result
                        // methods; this is why the field is @Volatile.
                        transaction = it
                    }
                }
            }
        }
    }


    override suspend fun onAfterViewCreated(v: View) {
        // PRINT maps to an empty method, so that type shows the screen and then does nothing
        // further.
        when (type) {
            CustomServiceType.PRINT -> startPrint()
            CustomServiceType.ADVICE -> startAdvice()
            CustomServiceType.REVERSE -> startReverse()
            CustomServiceType.LAST_ADVICE -> startLastAdvice()
            CustomServiceType.LAST_REVERSE -> startLastReverse()
        }
    }

    /**
     * Holds the Job from whichever T1Manager service is running; each callback reads it to cancel
     * that same service.
     */
    internal lateinit var job: Job
    private fun startAdvice() {
        // Advice waits until the fragment is resumed before it starts, while the other three
        // services start straight from onAfterViewCreated.
        lifecycleScope.launchWhenResumed {
            logPos(this, "StartCustom Advice")
            job = T1Manager.advice(activity, trackingNumber) { isSuccess, message ->
                logPos(this, "Advice : isSuccess:$isSuccess |||| message : $message")
                if (isSuccess)
                    startSuccessResult(adviceStatus = true, isAdviceCalled = true)
                else
                    startFailedResult(message, isAdviceCalled = true, adviceStatus = false)
                // Cancels the service job 350 ms after the callback has asked for a result; the
                // cancel runs on its own IO scope, not the lifecycle scope.
                CoroutineScope(Dispatchers.IO).launch {
                    delay(350)
                    job.cancel()
                }
            }
        }
    }

    private suspend fun startReverse() {
        logPos(this, "StartCustomServiceReverse")
        job = T1Manager.reverse(activity, trackingNumber) { isSuccess, message ->
            logPos(this, "Reverse : isSuccess:$isSuccess |||| message : $message")
            // A reverse always goes to startFailedResult, so its page is typed ERROR even on
            // success; the outcome travels in reverseStatus. For example, a successful reverse
            // sends ERROR with reverseStatus = true.
            startFailedResult(message, isAdviceCalled = false, reverseStatus = isSuccess)
            CoroutineScope(Dispatchers.IO).launch {
                delay(350)
                job.cancel()
            }
        }
    }

    private suspend fun startLastAdvice() {
        logPos(this, "StartLastTransactionAdvice")
        job = T1Manager.adviceLastTransaction(activity) { isSuccess, failureMessage ->
            logPos(this, "Advice : isSuccess:$isSuccess |||| message : $failureMessage")
            if (isSuccess)
                startSuccessResult(adviceStatus = true, isAdviceCalled = true)
            else
                startFailedResult(failureMessage, isAdviceCalled = true, adviceStatus = false)
            CoroutineScope(Dispatchers.IO).launch {
                delay(350)
                job.cancel()
            }
        }
    }

    private fun startLastReverse() {
        // Unlike the other services, this one does no start log.
        job = T1Manager.reverseLastTransaction(activity) { isSuccess, failureMessage ->
            logPos(this, "Reverse : isSuccess:$isSuccess |||| message : $failureMessage")
            startFailedResult(failureMessage, isAdviceCalled = false, reverseStatus = isSuccess)
            CoroutineScope(Dispatchers.IO).launch {
                delay(350)
                job.cancel()
            }
        }
    }

    /**
     * Checked with isInitialized before use, because the IO lookup may not have delivered a row by
     * the time a callback fires.
     */
    @Volatile
    lateinit var transaction:TransactionEntity
    private fun startSuccessResult(
        message: String = "",
        isAdviceCalled: Boolean = true,
        adviceStatus: Boolean = false,
        reverseStatus: Boolean = false
    ) {
        // With no transaction loaded, the host activity finishes with resultType true, whatever
        // the service outcome.
        if (!::transaction.isInitialized) {
            closeFragment(true, message)
            return
        }
        // Arguments are positional and must stay in the order the navigation action declares; the
        // literal null, zeros and empty strings fill slots this screen has no value for.
        val result = CustomServiceFragmentDirections.actionCustomServiceToResultPage(
            transaction.pan ?: "",
            transaction.amount ?: "",
            transaction.date ?: "",
            transaction.time ?: "",
            "",
            transaction.billNumber ?: "",
            transaction.paymentNumber ?: "",
            "",
            0,
            0,
            transaction.referenceNumber ?: "",
            "",
            "",
            transaction.stan ?: "",
            false,
            message,
            transaction.transactionType.toUtilityTransaction(),
            ResultType.SUCCESS,
            null,
            shopTrackingCode,
            true,
            isAdviceCalled,
            adviceStatus,
            reverseStatus
        )
        lifecycleScope.launchWhenResumed {
            try {
                delay(350)
                // If findNavControllerSafely returns null, nothing is thrown, so navigation is
                // skipped quietly and the retry below does not run.
                findNavControllerSafely()?.navigate(result)
            } catch (e: Exception) {
                e.printStackTrace()
                // navigate once more after a short delay, only when the first navigate failed
                try {
                    delay(350)
                    findNavControllerSafely()?.navigate(result)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    private fun startFailedResult(
        message: String = "",
        isAdviceCalled: Boolean = true,
        adviceStatus: Boolean = false,
        reverseStatus: Boolean = false
    ) {
        if (!::transaction.isInitialized) {
            // The fallback's resultType is reverseStatus. A failed advice passes false, and a
            // reverse passes its own success flag.
            closeFragment(reverseStatus, message)
            return
        }
        // Built the same way as in startSuccessResult, except that ResultType is ERROR.
        val result = CustomServiceFragmentDirections.actionCustomServiceToResultPage(
            transaction.pan ?: "",
            transaction.amount ?: "",
            transaction.date ?: "",
            transaction.time ?: "",
            "",
            transaction.billNumber ?: "",
            transaction.paymentNumber ?: "",
            "",
            0,
            0,
            transaction.referenceNumber ?: "",
            "",
            "",
            transaction.stan ?: "",
            false,
            message,
            transaction.transactionType.toUtilityTransaction(),
            ResultType.ERROR,
            null,
            shopTrackingCode,
            true,
            isAdviceCalled,
            adviceStatus,
            reverseStatus
        )
        lifecycleScope.launchWhenResumed {
            try {
                delay(350)
                findNavControllerSafely()?.navigate(result)
            } catch (e: Exception) {
                e.printStackTrace()
                // navigate once more after a short delay, only when the first navigate failed
                try {
                    // The second attempt waits 300 ms here, against 350 ms in startSuccessResult.
                    delay(300)
                    findNavControllerSafely()?.navigate(result)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    private fun startPrint() {}

    /**
     * Ends the whole activity rather than popping this fragment, and runs only while the fragment
     * is resumed.
     */
    private fun closeFragment(isSuccess: Boolean = true, message: String = "") =
        lifecycleScope.launchWhenResumed {
            // Unbinds from the service before the 1.5 s wait, so the activity finishes only after
            // unbinding has begun.
            T1Manager.unBind(activity)
            delay(1500)
            val result = Intent()
            // The result is always RESULT_OK; success or failure is carried only in the boolean
            // resultType extra, next to the message and shopTrackingCode.
            result.putExtra("resultType", isSuccess)
            result.putExtra("message", message)
            result.putExtra("shopTrackingCode", shopTrackingCode)
            activity.setResult(Activity.RESULT_OK, result)
            result.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS or
                    Intent.FLAG_ACTIVITY_NO_ANIMATION or Intent.FLAG_ACTIVITY_CLEAR_TASK
            )
            // The flags added above change only this Intent object, which was already handed to
            // setResult and is never started.
            activity.finish()
        }
}
