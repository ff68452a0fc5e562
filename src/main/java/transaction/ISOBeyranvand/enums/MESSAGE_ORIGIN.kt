package transaction.ISOBeyranvand.enums

/** Fourth digit of the MTI. */
enum class MESSAGE_ORIGIN(val value: String) {
    Acquirer("0")
}
