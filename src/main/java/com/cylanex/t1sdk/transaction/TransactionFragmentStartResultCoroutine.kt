/*
 * Builds the navigation action to the result screen and navigates after a short pause. Date, time,
 * error message, type and result kind come from the constructor. Card number, price, rnn, stan and
 * the other values are read from the fragment when execute runs, so they must be set first. If
 * navigating throws, it is retried when the fragment next resumes.
 */
package com.cylanex.t1sdk.transaction

import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.cylanex.t1sdk.util.utility.enums.ResultType
import com.cylanex.t1sdk.util.utility.enums.TransactionType
import com.cylanex.t1sdk.util.utility.logPos
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class TransactionFragmentStartResultCoroutine
    (
    private val date: String,
    private val time: String,
    private val fragment: TransactionFragment,
    private val errorMessage: String,
    private val transactionType: TransactionType,
    private val resultType: ResultType
) {
    suspend fun execute(scope: CoroutineScope) {
        scope.logPos("dateSendToResult : $date")
        scope.logPos("timeSendToResult : $time")

        // The fragment's stan is passed as trackingCode, and its trackingCode as shopTrackingCode.
        val action = TransactionFragmentDirections.actionTransactionFragmentToResultFragment(
            fragment.cardNumber,
            fragment.price,
            date,
            time,
            fragment.phone,
            fragment.billNumber,
            fragment.paymentNumber,
            fragment.billType,
            operatorType = fragment.operatorType,
            referenceNumber = fragment.rnn,
            chargeNumber = fragment.chargeNumber,
            chargeSerialNumber = fragment.chargeSerial,
            trackingCode = fragment.stan,
            errorMessage = errorMessage,
            transactionType = transactionType,
            resultType = resultType,
            callBack = fragment.callBack,
            shopTrackingCode = fragment.trackingCode
        )
        try {
            // Cancelling scope during this 800 ms pause throws CancellationException, which is
            // rethrown so cancellation still propagates.
            delay(800)
            fragment.findNavController()
                .navigate(action)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Retry the navigation once the fragment is resumed
            fragment.lifecycleScope.launchWhenResumed {
                fragment.findNavController().navigate(action)
            }
            scope.logPos("TransactionFragmentToNextPageException:${e.message}")
        }
    }
}
