/*
 * Gives the Sepehr buffer socket its host and port, reading T1Manager's serverIP1 and serverPort1
 * anew on every access.
 */
package transaction.sepehr

import manager.T1Manager
import transaction.socket.SocketAddressHandler

class SepehrSocketAddress : SocketAddressHandler {

    override
    val socketIP: String
        get() = T1Manager.serverIP1

    override
    val socketPort: Int
        get() = T1Manager.serverPort1

    companion object {
        const val IP_ADDRESS = "203.0.113.26"
        const val PORT = 16021
    }
}
