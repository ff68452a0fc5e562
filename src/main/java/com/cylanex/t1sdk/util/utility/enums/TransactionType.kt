package com.cylanex.t1sdk.util.utility.enums

/**
 * toBaseModel maps by ordinal, so reordering or inserting constants changes the mapping.
 */
enum class TransactionType {
    PURCHASE,
    BALANCE,
    TOP_UP_CHARGE,
    PIN_CHARGE,//کارت شارژ پول
    BILL;//قبوض

}
