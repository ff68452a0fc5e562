package transaction.base

import transaction.parsian.ParsianSocketAddress

/** The language the app runs in (right-to-left when "fa"). */
const val APP_LANGUAGE = "fa"

/** The transaction switch address the configuration report names. */
const val TRANSACTION_IP_ADDRESS = ParsianSocketAddress.TRANSACTION_IP_ADDRESS
const val TRANSACTION_PORT = ParsianSocketAddress.TRANSACTION_PORT
