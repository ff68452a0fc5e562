/*
 * Opens one connection per call, BufferSocket or ByteSocket depending on the SocketType, runs the
 * exchange and closes the connection in a finally block, even when sending throws. callTransaction
 * sends the header bytes followed by the message bytes. callPAConfiguration chains two exchanges
 * through IPAConfiguration. A socket constructor that throws does so before the try, so close is
 * not called in that case.
 */
package transaction.socket

import com.cylanex.t1sdk.util.utility.logPos
import transaction.ISO8583.util.BytesUtils
import transaction.base.MessageCommand
import transaction.base.enums.Flavour
import transaction.base.features.IPAConfiguration

object ChannelManager {


    internal fun callTransaction(message: MessageCommand, socketType: SocketType): ByteArray? {
        val socket: SocketHandler = when (socketType) {
            is SocketType.BufferType -> {
                BufferSocket(socketType.socketAddressHandler.socketIP, socketType.socketAddressHandler.socketPort)
            }
            is SocketType.ByteType -> {
                ByteSocket(socketType.socketAddressHandler.socketIP, socketType.socketAddressHandler.socketPort)
            }
        }
        // The body is built twice, once to log and once to send, and both builds give the same
        // bytes.
        logPos(this, "Request body : " + BytesUtils.bytesToHex(requestMessageBody(message)))
        val data = try {
            socket.sendMessage(requestMessageBody(message))
        } finally {
            socket.close()
        }
        return data
    }

    private fun requestMessageBody(message: MessageCommand):  ByteArray{
       // If Flavour.SADAD.pspName equals "parsian", header and message go out without a prefix.
       // Otherwise getCompletedBody adds the two-byte length.
       return  if ("parsian" == Flavour.SADAD.pspName) message.header.header + message.message
       else getCompletedBody(message.header.header + message.message)
    }

    /**
     * Two exchanges on one connection: the first reply becomes the second request; no first reply
     * closes and returns null.
     */
    internal fun callPAConfiguration(configuration: IPAConfiguration, socketType: SocketType): ByteArray? {
        val socket: SocketHandler = when (socketType) {
            is SocketType.BufferType -> {
                BufferSocket(socketType.socketAddressHandler.socketIP, socketType.socketAddressHandler.socketPort)

            }
            is SocketType.ByteType -> {
                ByteSocket(socketType.socketAddressHandler.socketIP, socketType.socketAddressHandler.socketPort)
            }
        }
        try {
            // A null first reply or a null from getFileBody returns null, and the finally block
            // still closes the socket.
            val secondCallBody = socket.sendMessage(configuration.getBody())?.let { configuration.getFileBody(it) }
                    ?: return null

            return socket.sendMessage(secondCallBody)
        } finally {
            socket.close()
        }
    }

    /**
     * Two-byte big-endian size, then the data: 20 data bytes become 0x00 0x14 followed by the data.
     */
    private fun getCompletedBody(data: ByteArray): ByteArray {
        val body = ByteArray(data.size + 2)
        // Only the low 16 bits of the size are kept, so 300 bytes give 0x01 0x2C.
        body[0] = (data.size shr 8).toByte()
        body[1] = data.size.toByte()
        var i = 2
        for (b in data) {
            body[i] = b
            i++
        }
        return body
    }
}
