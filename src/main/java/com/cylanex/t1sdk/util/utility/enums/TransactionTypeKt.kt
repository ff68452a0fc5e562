@file:JvmName("TransactionTypeKt")

package com.cylanex.t1sdk.util.utility.enums

// Maps by ordinal, so both enums must declare their values in the same order
fun TransactionType.toBaseModel() = transaction.base.TransactionType.values()[this.ordinal]
