/*
 * Picks the SocketHandler that ChannelManager builds: BufferType for BufferSocket, ByteType for
 * ByteSocket.
 */
package transaction.socket

sealed class SocketType(val socketAddressHandler: SocketAddressHandler) {
    class BufferType(socketAddress: SocketAddressHandler) : SocketType(socketAddress)
    class ByteType(socketAddress: SocketAddressHandler) : SocketType(socketAddress)
}
