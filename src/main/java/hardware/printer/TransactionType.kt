package hardware.printer

/**
* PURCHASE is purchase transaction
* BALANCE is balance transaction
* CHARGE is charge transaction
* BILL is bill Transaction
* */
@Suppress("EnumEntryName")
enum class TransactionType {
    /**
     * Ordinals follow declaration order, from PURCHASE as 0 to BILL as 3.
     */
    PURCHASE, BALANCE, CHARGE, BILL
}
