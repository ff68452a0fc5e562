/*
 * Flags the last transaction's advice or reversal outcome and saves it if present.
 */
package manager

fun T1Manager.updateDbTask(isAdvice: Boolean, isSuccess: Boolean) {
    val dbTr = lastTransaction
    if (isAdvice) dbTr?.adviceDone = isSuccess
    else dbTr?.isReversed = isSuccess

    dbTr?.let {
        T1Manager.updateTransaction(dbTr)
    }
}
