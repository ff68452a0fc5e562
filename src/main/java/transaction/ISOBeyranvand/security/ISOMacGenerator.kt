package transaction.ISOBeyranvand.security

/** Given the packed message (its F64 placeholder included), returns the 8 MAC bytes for F64. */
fun interface ISOMacGenerator {
    fun generate(data: ByteArray): ByteArray
}
