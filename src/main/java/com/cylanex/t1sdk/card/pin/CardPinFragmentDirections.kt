/*
 * Builds the navigation directions for three actions that lead from the card PIN screen to a
 * transaction screen. A caller picks one of the three companion factory functions and passes up to
 * twelve values. Each factory returns a private data class. That class's actionId selects the
 * navigation-graph action, and its arguments getter packs the values into a Bundle under fixed
 * string keys that the destination must read by the same names. Nothing is shared between calls:
 * each factory call makes a new object, and each read of arguments makes a new Bundle.
 */
package com.cylanex.t1sdk.card.pin

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.cylanex.t1sdk.R
import com.cylanex.t1sdk.util.utility.enums.TransactionType
import java.io.Serializable

/**
 * The private constructor means this class is never instantiated; only the companion functions are
 * used.
 */
class CardPinFragmentDirections private constructor() {
    /**
     * Each direction pairs one action id with the same twelve arguments. The three directions
     * differ only in their actionId.
     */
    private data class ActionCardPinFragmentToTransactionFragment(
        val type: TransactionType = TransactionType.PURCHASE,
        val pan: String? = "0",
        val pin: String? = "0",
        val price: String? = "0",
        val track2: String? = "0",
        val billNumber: String? = "0",
        val paymentNumber: String? = "0",
        val billType: String? = "0",
        val phone: String? = "0",
        val operatorType: Int = 0,
        val callBack: String? = "",
        val shopTrackingCode: String? = ""
    ) : NavDirections {
        /**
         * The action id is fixed per class and comes from the generated R resources, so it must
         * match an action defined in the navigation graph.
         */
        override val actionId: Int = R.id.action_cardPinFragment_to_transactionFragment

        /**
         * The warning is suppressed because the compiler cannot prove that TransactionType
         * implements Parcelable or Serializable; the runtime isAssignableFrom check guards each
         * cast.
         */
        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle get() {
            // A fresh Bundle is built on every access, so changes a caller makes to one returned
            // Bundle do not affect later reads.
            val result = Bundle()
            // The branch is chosen by TransactionType's class, not by the value. If
            // TransactionType is neither Parcelable nor Serializable, no "type" key is written at
            // all, and the destination will not find it.
            if (Parcelable::class.java.isAssignableFrom(TransactionType::class.java)) {
                result.putParcelable("type", this.type as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(TransactionType::class.java)) {
                result.putSerializable("type", this.type as Serializable)
            }
            // A null value is stored as a null entry under its key rather than leaving the key
            // out. The "0" defaults apply only when the caller omits an argument, so an explicit
            // null stays null.
            result.putString("pan", this.pan)
            result.putString("pin", this.pin)
            result.putString("price", this.price)
            result.putString("track2", this.track2)
            result.putString("billNumber", this.billNumber)
            result.putString("paymentNumber", this.paymentNumber)
            result.putString("billType", this.billType)
            result.putString("phone", this.phone)
            // operatorType is a non-null Int and defaults to 0, so this key is always present.
            result.putInt("operatorType", this.operatorType)
            // callBack and shopTrackingCode default to an empty string rather than "0", which the
            // destination may treat differently.
            result.putString("callBack", this.callBack)
            result.putString("shopTrackingCode", this.shopTrackingCode)
            return result
        }
    }

    private data class ActionCardPinFragmentToTransactionFragmentWithOutAR(
        val type: TransactionType = TransactionType.PURCHASE,
        val pan: String? = "0",
        val pin: String? = "0",
        val price: String? = "0",
        val track2: String? = "0",
        val billNumber: String? = "0",
        val paymentNumber: String? = "0",
        val billType: String? = "0",
        val phone: String? = "0",
        val operatorType: Int = 0,
        val callBack: String? = "",
        val shopTrackingCode: String? = ""
    ) : NavDirections {
        /**
         * This class differs from the first only in this action id, so this direction uses the
         * WithOutAR action.
         */
        override val actionId: Int = R.id.action_cardPinFragment_to_transactionFragmentWithOutAR

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle get() {
            val result = Bundle()
            // This uses the same class-based choice between Parcelable and Serializable for "type"
            // as the first direction.
            if (Parcelable::class.java.isAssignableFrom(TransactionType::class.java)) {
                result.putParcelable("type", this.type as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(TransactionType::class.java)) {
                result.putSerializable("type", this.type as Serializable)
            }
            result.putString("pan", this.pan)
            result.putString("pin", this.pin)
            result.putString("price", this.price)
            result.putString("track2", this.track2)
            result.putString("billNumber", this.billNumber)
            result.putString("paymentNumber", this.paymentNumber)
            result.putString("billType", this.billType)
            result.putString("phone", this.phone)
            result.putInt("operatorType", this.operatorType)
            result.putString("callBack", this.callBack)
            result.putString("shopTrackingCode", this.shopTrackingCode)
            return result
        }
    }

    private data class ActionCardPinFragmentToTransactionFragmentWithOutARAndResult(
        val type: TransactionType = TransactionType.PURCHASE,
        val pan: String? = "0",
        val pin: String? = "0",
        val price: String? = "0",
        val track2: String? = "0",
        val billNumber: String? = "0",
        val paymentNumber: String? = "0",
        val billType: String? = "0",
        val phone: String? = "0",
        val operatorType: Int = 0,
        val callBack: String? = "",
        val shopTrackingCode: String? = ""
    ) : NavDirections {
        /**
         * This is the third action, for the WithOutAR_and_Result route; the argument keys are
         * identical to the other two.
         */
        override val actionId: Int =
            R.id.action_cardPinFragment_to_transactionFragmentWithOutAR_and_Result

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle get() {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(TransactionType::class.java)) {
                result.putParcelable("type", this.type as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(TransactionType::class.java)) {
                result.putSerializable("type", this.type as Serializable)
            }
            result.putString("pan", this.pan)
            result.putString("pin", this.pin)
            result.putString("price", this.price)
            result.putString("track2", this.track2)
            result.putString("billNumber", this.billNumber)
            result.putString("paymentNumber", this.paymentNumber)
            result.putString("billType", this.billType)
            result.putString("phone", this.phone)
            result.putInt("operatorType", this.operatorType)
            result.putString("callBack", this.callBack)
            result.putString("shopTrackingCode", this.shopTrackingCode)
            return result
        }
    }

    /**
     * These factories are the only public way to get a direction. Because they return
     * NavDirections, the private data classes stay hidden. Being data classes, two directions
     * built from equal values compare equal.
     */
    companion object {
        /**
         * For example, passing only price = "1000" yields a Bundle with "price" set to "1000",
         * "type" set to PURCHASE, "pan" set to "0", "operatorType" set to 0 and "callBack" set to
         * "". It navigates through action_cardPinFragment_to_transactionFragment.
         */
        fun actionCardPinFragmentToTransactionFragment(
            type: TransactionType = TransactionType.PURCHASE,
            pan: String? = "0",
            pin: String? = "0",
            price: String? = "0",
            track2: String? = "0",
            billNumber: String? = "0",
            paymentNumber: String? = "0",
            billType: String? = "0",
            phone: String? = "0",
            operatorType: Int = 0,
            callBack: String? = "",
            shopTrackingCode: String? = ""
        ): NavDirections = ActionCardPinFragmentToTransactionFragment(
            type,
            pan,
            pin,
            price,
            track2,
            billNumber,
            paymentNumber,
            billType,
            phone,
            operatorType,
            callBack,
            shopTrackingCode
        )

        /**
         * This takes the same parameters and defaults as the factory above, but the result
         * navigates through the WithOutAR action.
         */
        fun actionCardPinFragmentToTransactionFragmentWithOutAR(
            type: TransactionType = TransactionType.PURCHASE,
            pan: String? = "0",
            pin: String? = "0",
            price: String? = "0",
            track2: String? = "0",
            billNumber: String? = "0",
            paymentNumber: String? = "0",
            billType: String? = "0",
            phone: String? = "0",
            operatorType: Int = 0,
            callBack: String? = "",
            shopTrackingCode: String? = ""
        ): NavDirections = ActionCardPinFragmentToTransactionFragmentWithOutAR(
            type,
            pan,
            pin,
            price,
            track2,
            billNumber,
            paymentNumber,
            billType,
            phone,
            operatorType,
            callBack,
            shopTrackingCode
        )

        /**
         * This takes the same parameters and defaults again, but the result navigates through the
         * WithOutAR_and_Result action.
         */
        fun actionCardPinFragmentToTransactionFragmentWithOutARAndResult(
            type: TransactionType = TransactionType.PURCHASE,
            pan: String? = "0",
            pin: String? = "0",
            price: String? = "0",
            track2: String? = "0",
            billNumber: String? = "0",
            paymentNumber: String? = "0",
            billType: String? = "0",
            phone: String? = "0",
            operatorType: Int = 0,
            callBack: String? = "",
            shopTrackingCode: String? = ""
        ): NavDirections = ActionCardPinFragmentToTransactionFragmentWithOutARAndResult(
            type,
            pan,
            pin,
            price,
            track2,
            billNumber,
            paymentNumber,
            billType,
            phone,
            operatorType,
            callBack,
            shopTrackingCode
        )
    }
}
