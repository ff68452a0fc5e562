package transaction.ISOBeyranvand.interfaces

/** One connection to a switch: sends the bytes as given, answers with the reply after its 2-byte length. */
interface ISOClient {
    fun connect()
    fun sendMessageSync(data: ByteArray): ByteArray?
    fun disconnect()
}
