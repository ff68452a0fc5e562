/*
 * Resolves the Sadad server endpoint. Both getters read T1Manager on every access, so a later
 * change there is seen by the next read.
 */
package transaction.sadad

import manager.T1Manager
import transaction.socket.SocketAddressHandler

class SadadSocketAddress : SocketAddressHandler {
    override val socketIP: String
        get() = T1Manager.serverIP1

    override val socketPort: Int
        get() = T1Manager.serverPort1

    companion object {
        const val IP_ADDRESS = "203.0.113.11"
        const val PORT = 8009
    }
}
