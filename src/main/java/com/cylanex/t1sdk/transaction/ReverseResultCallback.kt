/*
 * Implemented as a (Boolean, String) function so it can be passed as a plain callback; both
 * branches end on the failed-result screen and differ only in the message.
 */
package com.cylanex.t1sdk.transaction

internal class ReverseResultCallback(private val fragment: TransactionFragmentWithoutARAndResult) : (Boolean, String) -> Unit{
    override fun invoke(needToUpdateTransactionTable: Boolean, errorMessage: String) {
        // When true, errorMessage is ignored and a fixed Persian message is shown instead.
        if (needToUpdateTransactionTable) {

            fragment.startFailedResult(
                fragment.date,
                fragment.time,
                "تراکنش ناموفق.در صورت کسر وجه تا 72 ساعت آینده بازگشت داده میشود."
            )
        } else {
            fragment.startFailedResult(
                fragment.date,
                fragment.time,
                errorMessage
            )
        }
    }
}
