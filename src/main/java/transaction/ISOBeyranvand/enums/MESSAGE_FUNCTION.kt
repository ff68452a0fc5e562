package transaction.ISOBeyranvand.enums

/** Third digit of the MTI. */
enum class MESSAGE_FUNCTION(val value: String) {
    Request("0"),
    Advice("2")
}
