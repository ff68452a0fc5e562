/*
 * Saves T1Manager.transactionForSendToWeb through T1Manager.updateTransaction.
 */
package manager

fun updateTransactionForSendToWeb() {
    T1Manager.updateTransaction(T1Manager.transactionForSendToWeb)
}
