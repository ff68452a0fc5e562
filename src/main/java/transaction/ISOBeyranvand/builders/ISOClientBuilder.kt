/*
 * Opens a plain TCP link for the ISO messages: the builder only gathers host, port and one
 * timeout, and the client needs connect() before sendMessageSync(), which writes a request and
 * reads one length-framed reply, until disconnect() drops the socket.
 */
package transaction.ISOBeyranvand.builders

import java.io.DataInputStream
import java.net.InetSocketAddress
import java.net.Socket
import transaction.ISOBeyranvand.interfaces.ISOClient

/** Builds a plain TCP [ISOClient]: `createSocket(host, port).setReadTimeout(ms).build()`. */
object ISOClientBuilder {

    @JvmStatic
    fun createSocket(host: String, port: Int): ClientBuilder = ClientBuilder(host, port)

    class ClientBuilder internal constructor(private val host: String, private val port: Int) {
        private var readTimeout = 0

        fun setReadTimeout(millis: Int): ClientBuilder {
            readTimeout = millis
            return this
        }

        fun build(): ISOClient = SocketClient(host, port, readTimeout)
    }

    private class SocketClient(private val host: String, private val port: Int, private val readTimeout: Int) : ISOClient {
        private var socket: Socket? = null

        override fun connect() {
            socket = Socket().apply {
                // The one timeout bounds both the connect and each blocking read; the default 0
                // means wait without limit.
                soTimeout = readTimeout
                connect(InetSocketAddress(host, this@SocketClient.port), readTimeout)
            }
        }

        /** Writes the bytes as given (they carry their own length), reads a 2-byte big-endian length and that many bytes. */
        override fun sendMessageSync(data: ByteArray): ByteArray? {
            val s = socket ?: throw IllegalStateException("not connected")
            s.getOutputStream().apply { write(data); flush() }
            val input = DataInputStream(s.getInputStream())
            // The reply's two-byte big-endian length (0 to 65535) is read and left out of the
            // returned bytes; readFully throws EOFException if the stream ends first.
            val reply = ByteArray(input.readUnsignedShort())
            input.readFully(reply)
            return reply
        }

        override fun disconnect() {
            socket?.close()
            // Clearing the field makes a later send throw until connect() runs again.
            socket = null
        }
    }
}
