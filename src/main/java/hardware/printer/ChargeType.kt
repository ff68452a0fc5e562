package hardware.printer

/**
* TOP_UP is topup charge
* PIN is pin charge
* */
@Suppress("EnumEntryName")
enum class ChargeType {
    /**
     * Declaration order fixes the ordinals: TOP_UP is 0, PIN is 1.
     */
    TOP_UP, PIN
}
