/*
 * Holds the twelve navigation arguments for a transaction screen and converts them to and from an
 * Android Bundle. toBundle writes each property under a key equal to its property name, and
 * fromBundle reads the same keys back, using the constructor's default for any absent key. Both
 * sides must keep identical key strings so that fromBundle(args.toBundle()) rebuilds an equal
 * object.
 */
package com.cylanex.t1sdk.transaction

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.cylanex.t1sdk.util.utility.enums.TransactionType
import java.io.Serializable
import kotlin.jvm.JvmStatic

/**
 * Every field has a default, so the destination can be reached with no arguments at all. The
 * string fields are nullable, and a null value is stored and read back as null rather than being
 * replaced by its default.
 */
data class TransactionFragmentWithoutARAndResultArgs(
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
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // The Bundle type is chosen by a runtime check on TransactionType, with Parcelable
        // preferred and Serializable as the fallback. If it implements neither, the key is left
        // out, and fromBundle then reads it as PURCHASE.
        if (Parcelable::class.java.isAssignableFrom(TransactionType::class.java)) {
            result.putParcelable("type", this.type as Parcelable?)
        } else if (java.io.Serializable::class.java.isAssignableFrom(TransactionType::class.java)) {
            result.putSerializable("type", this.type as java.io.Serializable?)
        }
        // A null string is still stored as a present key. For example, pan = null gives a "pan"
        // entry holding null, so fromBundle returns null for it, not "0".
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

    companion object {
        /**
         * Reads each key only when containsKey reports it, and otherwise uses the same default as
         * the constructor.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): TransactionFragmentWithoutARAndResultArgs {
            // The class loader is set before any read so that the Bundle can unmarshal the
            // Parcelable or Serializable type value.
            bundle.classLoader = TransactionFragmentWithoutARAndResultArgs::class.java.classLoader
            val __type : TransactionType?
            if (bundle.containsKey("type")) {
                if (Parcelable::class.java.isAssignableFrom(TransactionType::class.java) ||
                    Serializable::class.java.isAssignableFrom(TransactionType::class.java)) {
                    __type = bundle.get("type") as TransactionType?
                    if (__type == null) {
                        throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    // This branch is reached only when the key is present and TransactionType
                    // implements neither interface.
                    throw UnsupportedOperationException(TransactionType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __type = TransactionType.PURCHASE
            }

            val __pan : String?
            __pan = if (bundle.containsKey("pan")) {
                bundle.getString("pan")
            } else {
                "0"
            }

            val __pin : String?
            __pin = if (bundle.containsKey("pin")) {
                bundle.getString("pin")
            } else {
                "0"
            }

            val __price : String?
            __price = if (bundle.containsKey("price")) {
                bundle.getString("price")
            } else {
                "0"
            }

            val __track2 : String?
            __track2 = if (bundle.containsKey("track2")) {
                bundle.getString("track2")
            } else {
                "0"
            }

            val __billNumber : String?
            __billNumber = if (bundle.containsKey("billNumber")) {
                bundle.getString("billNumber")
            } else {
                "0"
            }

            val __paymentNumber : String?
            __paymentNumber = if (bundle.containsKey("paymentNumber")) {
                bundle.getString("paymentNumber")
            } else {
                "0"
            }

            val __billType : String?
            __billType = if (bundle.containsKey("billType")) {
                bundle.getString("billType")
            } else {
                "0"
            }

            val __phone : String?
            __phone = if (bundle.containsKey("phone")) {
                bundle.getString("phone")
            } else {
                "0"
            }

            val __operatorType : Int
            // getInt returns 0 when the stored value is not an Int, which equals the default, so a
            // wrongly typed entry looks the same as an absent one.
            __operatorType = if (bundle.containsKey("operatorType")) {
                bundle.getInt("operatorType")
            } else {
                0
            }

            val __callBack : String?
            __callBack = if (bundle.containsKey("callBack")) {
                bundle.getString("callBack")
            } else {
                ""
            }

            val __shopTrackingCode : String?
            __shopTrackingCode = if (bundle.containsKey("shopTrackingCode")) {
                bundle.getString("shopTrackingCode")
            } else {
                ""
            }

            // Arguments are passed by position, so their order must match the constructor's
            // parameter order. Swapping two neighbouring String values would still compile but
            // would put values in the wrong fields.
            return TransactionFragmentWithoutARAndResultArgs(__type, __pan, __pin, __price,
                __track2, __billNumber, __paymentNumber, __billType, __phone, __operatorType,
                    __callBack, __shopTrackingCode)
        }
    }
}
