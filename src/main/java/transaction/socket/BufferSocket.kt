/*
 * Wraps an ISOClient as a SocketHandler: the constructor connects with a 40000 ms read timeout,
 * each sendMessage is one synchronous exchange, and close disconnects.
 */
package transaction.socket

import com.cylanex.t1sdk.util.utility.logPos
import transaction.ISOBeyranvand.builders.ISOClientBuilder
import transaction.ISOBeyranvand.interfaces.ISOClient

class BufferSocket(ip: String, port: Int) : SocketHandler {

    private lateinit var isoClient: ISOClient

    init {
        logPos(this, "socket connecting...")
        // Errors from build or connect are not caught, so they leave the constructor.
        isoClient = ISOClientBuilder.createSocket(ip, port)
            .setReadTimeout(40000)
            .build()
        isoClient.connect()
        logPos(this, "socket connected")
    }

    override fun sendMessage(b: ByteArray): ByteArray? {
        logPos(this, "socket sending data...")
        return isoClient.sendMessageSync(b)
    }

    override fun close() {
        logPos(this, "socket closing...")
        isoClient.disconnect()
        logPos(this, "socket closed")
    }
}
