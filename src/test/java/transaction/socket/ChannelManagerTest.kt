package transaction.socket

import java.io.DataInputStream
import java.net.InetAddress
import java.net.ServerSocket
import kotlin.concurrent.thread
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import transaction.base.HeaderHandler
import transaction.base.MessageCommand

class ChannelManagerTest {

    /** A frame over 255 bytes keeps its whole length in the 2-byte prefix; the reply comes back after its own. */
    @Test
    fun longFrameGetsItsTwoByteLengthAndTheBufferSocketReturnsTheReplyPayload() {
        ServerSocket(0, 1, InetAddress.getByName("127.0.0.1")).use { server ->
            var length = -1
            thread {
                server.accept().use { socket ->
                    val input = DataInputStream(socket.getInputStream())
                    length = input.readUnsignedShort()
                    // Reads the whole frame before replying, so the client's write has finished.
                    input.readFully(ByteArray(length))
                    // 00 03 is the reply's length prefix for the three payload bytes.
                    socket.getOutputStream().write(byteArrayOf(0, 3, 7, 8, 9))
                }
            }
            val address = object : SocketAddressHandler {
                override val socketIP = "127.0.0.1"
                override val socketPort = server.localPort
            }
            val header = HeaderHandler { byteArrayOf(0x60, 0, 3, 0, 0) }
            val reply = ChannelManager.callTransaction(MessageCommand(ByteArray(300), header), SocketType.BufferType(address))
            // 300 body plus 5 header bytes makes 305 (0x0131), which needs both prefix bytes.
            assertEquals(305, length)
            assertArrayEquals(byteArrayOf(7, 8, 9), reply)
        }
    }
}
