package transaction.ISOBeyranvand.enums

/**
 * The data elements the PSP messages use. type: n (BCD digits), z (track 2, BCD, '=' as D),
 * an/ans (ASCII), b (given as hex, sent as bytes). length: digits for n/z, characters for an/ans,
 * bytes for b; the maximum for LL/LLL fields, whose BCD length prefix is 1 or 2 bytes.
 */
enum class FIELDS(val no: Int, val type: String, val length: Int, val lengthType: Int) {
    F2_PAN(2, "n", 19, 2),
    F3_ProcessingCode(3, "n", 6, 0),
    F4_AmountTransaction(4, "n", 12, 0),
    F11_STAN(11, "n", 6, 0),
    F12_LocalTime(12, "n", 6, 0),
    F13_LocalDate(13, "n", 4, 0),
    F22_EntryMode(22, "n", 3, 0),
    F24_NII_FunctionCode(24, "n", 3, 0),
    F25_POS_ConditionCode(25, "n", 2, 0),
    F35_Track2(35, "z", 37, 2),
    F37_RRN(37, "an", 12, 0),
    F39_ResponseCode(39, "an", 2, 0),
    F41_CA_TerminalID(41, "ans", 8, 0),
    F42_CA_ID(42, "ans", 15, 0),
    F48_AddData_Private(48, "b", 999, 3),
    F49_CurrencyCode_Transaction(49, "n", 3, 0),
    F52_PIN(52, "b", 8, 0),
    F54_AddAmount(54, "ans", 120, 3),
    F59_Reserved_National(59, "ans", 999, 3),
    F61_Reserved_Private(61, "b", 999, 3),
    F62_Reserved_Private(62, "ans", 999, 3),
    F63_Reserved_Private(63, "ans", 999, 3),
    F64_MAC(64, "b", 8, 0);

    companion object {
        @JvmStatic
        fun valueOf(no: Int): FIELDS? = values().firstOrNull { it.no == no }
    }
}
