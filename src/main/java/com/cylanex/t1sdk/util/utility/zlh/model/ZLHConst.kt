/*
 * Defines top-level string constants that code refers to by name instead of by their literal
 * values. The values follow no single pattern: some repeat the constant's own name, and others are
 * short camelCase words. Every value is distinct, so two constants never produce the same string.
 */
package com.cylanex.t1sdk.util.utility.zlh.model

const val ZLH_IS_CONFIG = "ZLH_IS_CONFIG"
const val ZLH_IS_LOGON = "ZLH_IS_LOGON"

/**
 * The merchant and first-server values are camelCase words that differ from the constant names.
 */
const val ZLH_MERCHANT_ID = "merchantID"
const val ZLH_MERCHANT_NAME = "merchantName"
const val ZLH_MERCHANT_ADDRESS = "merchantAddress"
const val ZLH_MERCHANT_TELL = "merchantTell"
const val ZLH_TERMINAL_ID = "terminalID"
const val ZLH_TERMINAL_NUMBER = "ZLH_TERMINAL_NUMBER"
const val ZLH_SERVER_IP_1 = "serverIp1"
const val ZLH_SERVER_PORT_1 = "serverPort1"

/**
 * Server 1 and server 2 each have their own IP and port, kept under separate names.
 */
const val ZLH_SERVER_IP_2 = "serverIp2"
const val ZLH_SERVER_PORT_2 = "serverPort2"

const val ZLH_SERIAL_NUMBER = "serialNumber"
const val ZLH_CONFIGURATION_MODEL = "ZLH_CONFIGURATION_MODEL"
const val ZLH_ACCESS_TOKEN = "accessToken"
const val ZLH_STORE_PASS = "ZLH_STORE_PASS"
const val ZLH_ADMIN_PASS = "ZLH_ADMIN_PASS"

/**
 * These strings differ from the serverIp1 and serverPort1 values, so they name separate entries.
 */
const val ZLH_FIRST_CONNECTION_IP = "ZLH_FIRST_CONNECTION_IP"
const val ZLH_FIRST_CONNECTION_PORT = "ZLH_FIRST_CONNECTION_PORT"
const val ZLH_SECOND_CONNECTION_IP = "ZLH_SECOND_CONNECTION_IP"
const val ZLH_SECOND_CONNECTION_PORT = "ZLH_SECOND_CONNECTION_PORT"

const val ZLH_IS_FORCED_TO_UPDATE = "isForcedToUpdate"

const val ZLH_MASTER_KEY_INJECTED = "zlhMasterKeyInjected"

const val ZLH_SECOND_PRINT_ENABLED = "ZLH_SECOND_PRINT_ENABLED"

/**
 * Each RSA and terminal key has its own name, kept apart from the session and logon keys below.
 */
const val  ZLH_SADAD_PUBLIC_RSA_KEY = "SadadPublicRSAKey"
const val  ZLH_SADAD_PRIVATE_RSA_KEY = "SadadPrivateRSAKey"
const val  ZLH_SADAD_TERMINAL_MASTER_KEY = "SadadTerminalMasterKey"

const val  ZLH_SADAD_DATA_KEY = "SadadDataKey"
const val  ZLH_SADAD_MAC_KEY = "SadadMacKey"
const val  ZLH_SADAD_LOGON_DATA_KEY = "SadadLogonDataKey"
const val  ZLH_SADAD_LOGON_MAC_KEY = "SadadLogonMacKey"

const val  ZLH_SADAD_INIT_PIN_KEY = "SadadInitPinKey"
const val  ZLH_SADAD_INIT_DATA_KEY = "SadadInitDataKey"
const val  ZLH_SADAD_INIT_MAC_KEY = "SadadInitMacKey"

/**
 * Unlike the Sadad-prefixed names above, these values have no prefix.
 */
const val ZLH_DATA_KEY = "dataKey"
const val ZLH_MAC_KEY = "makKey"

const val ZLH_DOSE_ANY_TRANSACTION_IN_PROGRESS = "zlhDoseAnyTransactionInProgress"
const val RESULT_TIME_OUT = "resultTimeOut"
