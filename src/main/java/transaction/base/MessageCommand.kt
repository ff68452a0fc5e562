/*
 * Pairs the raw bytes of a message with its HeaderHandler; because equality compares array
 * contents, a command works as a map key or set element.
 */
package transaction.base

data class MessageCommand(
    val message: ByteArray,
    val header: HeaderHandler
) {
    // Equality and hash depend on the message bytes only
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MessageCommand

        if (!message.contentEquals(other.message)) return false

        return true
    }

    override fun hashCode(): Int {
        return message.contentHashCode()
    }
}
