package transaction.ISOBeyranvand.interfaces

/**
 * One connection to a switch: sends the bytes as given, answers with the reply after its 2-byte
 * length (header + ISO message; Sadad's switch sends 3 header bytes, to which its callers add 60 80).
 */
interface ISOClient {
    fun connect()
    fun sendMessageSync(data: ByteArray): ByteArray?
    fun disconnect()
}
