/*
 * Holds the arguments passed to the card PIN screen and converts them to and from an Android
 * Bundle for navigation. toBundle stores each property under a key spelled like the property.
 * fromBundle reads each key back and uses a fixed fallback when the key is absent. Each key name
 * and default appears in the constructor, toBundle and fromBundle, so a renamed or added property
 * must be changed in all three places to round-trip.
 */
package com.cylanex.t1sdk.card.pin

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.cylanex.t1sdk.util.utility.enums.TransactionType
import java.io.Serializable

/**
 * Most string properties default to "0", but callBack and shopTrackingCode default to "". The
 * string properties are nullable because a Bundle can hold a null string under a present key.
 */
data class CardPinFragmentArgs(
    val type: TransactionType = TransactionType.PURCHASE,
    val pan: String? = "0",
    val price: String? = "0",
    val track2: String? = "0",
    val billNumber: String? = "0",
    val paymentNumber: String? = "0",
    val billType: String? = "0",
    val phone: String? = "0",
    val operatorType: Int = 0,
    val callBack: String? = "",
    val shopTrackingCode: String? = "",
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested before Serializable, so a type implementing both is stored as
        // Parcelable. If it implements neither, no "type" key is written, and fromBundle then
        // falls back to PURCHASE.
        if (Parcelable::class.java.isAssignableFrom(TransactionType::class.java)) {
            result.putParcelable("type", this.type as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(TransactionType::class.java)) {
            result.putSerializable("type", this.type as Serializable)
        }
        result.putString("pan", this.pan)
        result.putString("price", this.price)
        result.putString("track2", this.track2)
        result.putString("billNumber", this.billNumber)
        result.putString("paymentNumber", this.paymentNumber)
        result.putString("billType", this.billType)
        result.putString("phone", this.phone)
        // operatorType is the only primitive and must be read back with getInt.
        result.putInt("operatorType", this.operatorType)
        result.putString("callBack", this.callBack)
        result.putString("shopTrackingCode", this.shopTrackingCode)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CardPinFragmentArgs {
            // The class loader is set so that a Parcelable or Serializable TransactionType can be
            // resolved when the Bundle is unparcelled.
            bundle.classLoader = CardPinFragmentArgs::class.java.classLoader
            val __type: TransactionType
            if (bundle.containsKey("type")) {
                if (Parcelable::class.java.isAssignableFrom(TransactionType::class.java) || Serializable::class.java.isAssignableFrom(TransactionType::class.java)) {
                    // A present "type" key holding null throws here instead of defaulting. A value
                    // of another class fails the cast with a ClassCastException.
                    __type = bundle.get("type") as TransactionType? ?: throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
                } else {
                    // This is reached only when TransactionType is neither Parcelable nor
                    // Serializable.
                    throw UnsupportedOperationException(TransactionType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __type = TransactionType.PURCHASE
            }
            val __pan: String?
            if (bundle.containsKey("pan")) {
                // Only an absent key gives the "0" default. For example, a Bundle containing "pan"
                // mapped to null yields pan = null, not "0".
                __pan = bundle.getString("pan")
            } else {
                __pan = "0"
            }
            val __price: String?
            if (bundle.containsKey("price")) {
                __price = bundle.getString("price")
            } else {
                __price = "0"
            }
            val __track2: String?
            if (bundle.containsKey("track2")) {
                __track2 = bundle.getString("track2")
            } else {
                __track2 = "0"
            }
            val __billNumber: String?
            if (bundle.containsKey("billNumber")) {
                __billNumber = bundle.getString("billNumber")
            } else {
                __billNumber = "0"
            }
            val __paymentNumber: String?
            if (bundle.containsKey("paymentNumber")) {
                __paymentNumber = bundle.getString("paymentNumber")
            } else {
                __paymentNumber = "0"
            }
            val __billType: String?
            if (bundle.containsKey("billType")) {
                __billType = bundle.getString("billType")
            } else {
                __billType = "0"
            }
            val __phone: String?
            if (bundle.containsKey("phone")) {
                __phone = bundle.getString("phone")
            } else {
                __phone = "0"
            }
            val __operatorType: Int
            if (bundle.containsKey("operatorType")) {
                // Bundle.getInt returns 0 when the stored value is not an Int, so a wrongly typed
                // value is indistinguishable from the default.
                __operatorType = bundle.getInt("operatorType")
            } else {
                __operatorType = 0
            }
            val __callBack: String?
            if (bundle.containsKey("callBack")) {
                __callBack = bundle.getString("callBack")
            } else {
                // This fallback is "", unlike the "0" used for the earlier string keys, and
                // matches the constructor default.
                __callBack = ""
            }
            val __shopTrackingCode: String?
            if (bundle.containsKey("shopTrackingCode")) {
                __shopTrackingCode = bundle.getString("shopTrackingCode")
            } else {
                __shopTrackingCode = ""
            }
            // The arguments are positional, so their order must follow the constructor's parameter
            // order.
            return CardPinFragmentArgs(__type, __pan, __price, __track2, __billNumber, __paymentNumber, __billType, __phone, __operatorType, __callBack, __shopTrackingCode)
        }
    }
}
