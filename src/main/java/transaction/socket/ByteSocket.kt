/*
 * Uses a plain java.net.Socket to write each request unchanged and read back one length-prefixed
 * reply. The constructor connects with a 20000 ms read timeout, and sendMessage can be called
 * repeatedly until close.
 */
package transaction.socket

import com.cylanex.t1sdk.util.utility.logPos
import java.io.DataInputStream
import java.net.Socket
import transaction.ISO8583.util.BytesUtils

class ByteSocket(ip: String, port: Int) : SocketHandler {
    private val socketTimeOut = 20000
    private lateinit var socket: Socket

    init {
        try {
            logPos(this, "socket connecting...")
            socket = Socket(ip, port)
            socket.soTimeout = socketTimeOut
            logPos(this, "socket connected")
        } catch (e: Exception) {
            logPos(this, e.message.toString())
        }
    }

    override fun sendMessage(b: ByteArray): ByteArray? {
        var tmpBuffer: ByteArray?
        try {
            logPos(this, "Socket sending data...")
            logPos(this, "data=" + BytesUtils.bytesToHex(b))
            socket.getOutputStream().write(b)
            val `is` = socket.getInputStream()
            val dis = DataInputStream(`is`)
            val lenBuff = ByteArray(2)
            // readFully blocks until both bytes arrive, so a silent peer times out after 20000 ms,
            // which returns null below.
            dis.readFully(lenBuff)
            val msgLen = BytesUtils.getShort(lenBuff)
            if (msgLen < 0) throw IllegalStateException("invalid message length: $msgLen")
            // The prefix is kept: a length of 20 gives 22 bytes, with the body at indexes 2 to 21.
            tmpBuffer = ByteArray((msgLen + 2))
            System.arraycopy(lenBuff, 0, tmpBuffer, 0, 2)
            dis.readFully(tmpBuffer, 2, msgLen.toInt())
        } catch (e: Exception) {
            logPos(this, e.message.toString())
            tmpBuffer = null
        }
        return tmpBuffer
    }

    override fun close() {
        try {
            logPos(this, "socket closing...")
            socket.close()
            logPos(this, "socket closed")
        } catch (e: Exception) {
            logPos(this, e.message.toString())
        }
    }
}
