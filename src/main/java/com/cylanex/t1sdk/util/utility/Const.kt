/*
 * Shared constants: string keys and short code values for start parameters, plus integer codes for
 * operators and charge types.
 */
package com.cylanex.t1sdk.util.utility

/**
 * START_FROM_WEB_TYPE and START_APPLICATION_TYPE share "type", and both amount keys share
 * "amount", so one bundle cannot hold separate values for each pair.
 */
const val START_FROM_WEB_TYPE = "type"
const val START_FROM_WEB_AMOUNT = "amount"
const val START_FROM_WEB_CALLBACK: String = "callback"
const val START_FROM_WEB_CUSTOM_PRINT_IMAGE ="printImage"
const val START_FROM_WEB_TRACKING_CODE = "shopTrackingCode"

/**
 * The three codes that follow are the values expected under this key.
 */
const val START_APPLICATION_OPERATOR_TYPE: String = "operator"
const val START_APPLICATION_OPERATOR_TYPE_IRANCELL: String = "MTN"
const val START_APPLICATION_OPERATOR_TYPE_MCI: String = "MCI"
const val START_APPLICATION_OPERATOR_TYPE_RIGHTEL: String = "RGT"

const val START_APPLICATION_TYPE: String = "type"
/**
 * The values under the type key are all distinct, so each received value maps to exactly one
 * operation.
 */
const val START_APPLICATION_TYPE_PURCHASE: String = "pu"
const val START_APPLICATION_TYPE_LAST_ADVICE: String = "ltAdv"
const val START_APPLICATION_TYPE_LAST_REVERSE: String = "ltRev"
const val START_APPLICATION_TYPE_REVERSE: String = "rev"
const val START_APPLICATION_TYPE_ADVICE: String = "adv"
const val START_APPLICATION_TYPE_BILL: String = "bi"
const val START_APPLICATION_TYPE_RESPONSE_TIME: String = "rcTime"
const val START_APPLICATION_TYPE_REPORT: String = "re"
const val START_APPLICATION_TYPE_PIN_CHARGE: String = "cp"
const val START_APPLICATION_TYPE_TOP_UP_CHARGE: String = "ct"
const val START_APPLICATION_TYPE_BALANCE: String = "ba"
const val START_APPLICATION_TYPE_GET_LAST_TRANSACTION_STATUS: String = "lastTransaction"

const val START_APPLICATION_BILL_NUMBER: String = "bill_number"
const val START_APPLICATION_PAYMENT_NUMBER: String = "payment_number"
const val START_APPLICATION_PHONE_NUMBER: String = "phone"
const val START_APPLICATION_AMOUNT: String = "amount"
const val START_APPLICATION_PAN: String = "pan"
const val START_APPLICATION_TRACK_2: String = "track2"
const val START_APPLICATION_TRACKING_NUMBER: String = "trackingNumber"
const val START_APPLICATION_CUSTOM_PRINT: String = "custom_print"
const val START_APPLICATION_TERMINAL_NUMBER: String = "terminalNumber"

/**
 * Operator numbers run from 1 to 4, and CONST_TALIYA has no matching string code among the
 * operator values above.
 */
const val CONST_IRANCELL: Int = 1
const val CONST_MCI: Int = 2
const val CONST_RIGHTEL: Int = 3
const val CONST_TALIYA: Int = 4
/**
 * Charge kinds reuse 1 and 2, which overlap the operator numbers, so an integer alone does not
 * show which group it belongs to.
 */
const val CONST_TOP_UP_CHARGE: Int = 1
const val CONST_PIN_CHARGE: Int = 2
