/*
 * Lists five transaction kinds; toUtilityTransaction maps them by ordinal, so the order matters.
 */
package transaction.base

enum class TransactionType {
    PURCHASE,
    BALANCE,
    TOP_UP_CHARGE,
    PIN_CHARGE,
    BILL
}
