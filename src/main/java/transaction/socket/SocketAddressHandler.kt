/*
 * Host and port that ChannelManager passes when it builds a socket.
 */
package transaction.socket

interface SocketAddressHandler {
    val socketIP: String
    val socketPort: Int
}
