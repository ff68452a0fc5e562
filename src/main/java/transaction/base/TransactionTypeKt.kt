/*
 * Maps a TransactionType to the SDK enum by position, so both enums must declare constants in
 * matching order.
 */
@file:JvmName("TransactionTypeKt")

package transaction.base

import com.cylanex.t1sdk.util.utility.enums.TransactionType as UtilityTransaction

fun TransactionType.toUtilityTransaction(): UtilityTransaction =
    UtilityTransaction.values()[this.ordinal]
