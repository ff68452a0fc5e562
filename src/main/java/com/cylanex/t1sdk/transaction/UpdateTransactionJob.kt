/*
 * Runs the fragment's updateTransaction from a suspending call.
 */
package com.cylanex.t1sdk.transaction

class UpdateTransactionJob(
    private val fragment: TransactionFragment
) {
    suspend fun execute() =
        fragment.updateTransaction()
}
