/*
 * Each sendMessage is one request-reply exchange and may return null. close ends the connection.
 */
package transaction.socket

interface SocketHandler {
    fun sendMessage(b: ByteArray): ByteArray?
    fun close()
}
