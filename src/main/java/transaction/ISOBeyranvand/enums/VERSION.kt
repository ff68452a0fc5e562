package transaction.ISOBeyranvand.enums

/** First digit of the MTI. */
enum class VERSION(val value: String) {
    V1987("0")
}
