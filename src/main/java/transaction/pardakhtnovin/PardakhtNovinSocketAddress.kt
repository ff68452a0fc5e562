/*
 * Gives the socket address from T1Manager's first server IP and port, read anew on each access.
 */
package transaction.pardakhtnovin

import manager.T1Manager
import transaction.socket.SocketAddressHandler

class PardakhtNovinSocketAddress : SocketAddressHandler {
    override val socketIP: String
        get() = T1Manager.serverIP1

    override val socketPort: Int
        get() = T1Manager.serverPort1
}
