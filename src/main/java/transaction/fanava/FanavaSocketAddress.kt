/*
 * Reads the Fanava endpoint from T1Manager's first server IP and port on every access, so changed
 * settings apply to the next connection; the companion keeps fixed configuration and test
 * endpoints.
 */
package transaction.fanava

import manager.T1Manager
import transaction.socket.SocketAddressHandler

class FanavaSocketAddress : SocketAddressHandler {
    override val socketIP: String
        get() = T1Manager.serverIP1

    override val socketPort: Int
        get() = T1Manager.serverPort1

    companion object {
        const val CONFIGURATION_IP_ADDRESS = "203.0.113.210"
        const val CONFIGURATION_PORT = 5005

        const val CONFIGURATION_IP_ADDRESS_TEST = "203.0.113.208"
        const val CONFIGURATION_PORT_TEST = 4142
    }

}
