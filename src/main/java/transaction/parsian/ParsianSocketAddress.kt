/*
 * Supplies the Parsian socket endpoint, reading T1Manager's second server IP and port afresh on
 * every access rather than caching them.
 */
package transaction.parsian

import manager.T1Manager
import transaction.socket.SocketAddressHandler

class ParsianSocketAddress : SocketAddressHandler {
    companion object {
        const val TRANSACTION_PORT = 22000
        const val TRANSACTION_IP_ADDRESS = "203.0.113.1"
    }

    override val socketIP: String get() {
        return T1Manager.serverIP2
    }

    override val socketPort: Int get() {
        return T1Manager.serverPort2
    }
}
