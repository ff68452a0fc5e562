/*
 * Carries the card-reader screen's navigation arguments and converts them to and from an Android
 * Bundle. toBundle writes each property under a key equal to its name. fromBundle reads the same
 * keys back and, for any missing key, uses the same default the constructor declares. So
 * fromBundle(args.toBundle()) rebuilds an equal object whenever the type value was written.
 */
package com.cylanex.t1sdk.card.reader

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.cylanex.t1sdk.util.utility.enums.TransactionType
import java.io.Serializable

/**
 * Every string property is nullable. Without a value, phone, paymentNumber, billNumber and price
 * start as "0", the remaining strings as empty, operatorType as 0 and type as PURCHASE.
 */
data class CardReaderFragmentArgs(
    val phone: String? = "0",
    val operatorType: Int = 0,
    val type: TransactionType = TransactionType.PURCHASE,
    val paymentNumber: String? = "0",
    val billNumber: String? = "0",
    val callBack: String? = "",
    val shopTrackingCode: String? = "",
    val price: String? = "0",
    val pan: String? = "",
    val track2: String? = ""
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("phone", this.phone)
        result.putInt("operatorType", this.operatorType)
        // Parcelable is tested first, so a type implementing both interfaces is stored as a
        // Parcelable. If it implements neither, no "type" key is written and fromBundle falls back
        // to PURCHASE.
        if (Parcelable::class.java.isAssignableFrom(TransactionType::class.java)) {
            result.putParcelable("type", this.type as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(TransactionType::class.java)) {
            result.putSerializable("type", this.type as Serializable)
        }
        result.putString("paymentNumber", this.paymentNumber)
        result.putString("billNumber", this.billNumber)
        result.putString("callBack", this.callBack)
        result.putString("shopTrackingCode", this.shopTrackingCode)
        result.putString("price", this.price)
        result.putString("pan", this.pan)
        result.putString("track2", this.track2)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CardReaderFragmentArgs {
            // Sets the loader used to unmarshal stored Parcelable or Serializable values such as
            // type, so classes reachable from this class's loader can be resolved.
            bundle.classLoader = CardReaderFragmentArgs::class.java.classLoader
            val __phone : String?
            if (bundle.containsKey("phone")) {
                __phone = bundle.getString("phone")
            } else {
                __phone = "0"
            }
            val __operatorType : Int
            if (bundle.containsKey("operatorType")) {
                __operatorType = bundle.getInt("operatorType")
            } else {
                __operatorType = 0
            }
            val __type : com.cylanex.t1sdk.util.utility.enums.TransactionType?
            if (bundle.containsKey("type")) {
                // A stored type must be a non-null TransactionType. A null value throws
                // IllegalArgumentException, and a TransactionType implementing neither interface
                // throws UnsupportedOperationException even though the key exists.
                if (Parcelable::class.java.isAssignableFrom(TransactionType::class.java) ||
                        Serializable::class.java.isAssignableFrom(TransactionType::class.java)) {
                    __type = bundle.get("type") as com.cylanex.t1sdk.util.utility.enums.TransactionType?
                    if (__type == null) {
                        throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(TransactionType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __type = TransactionType.PURCHASE
            }
            val __paymentNumber : String?
            if (bundle.containsKey("paymentNumber")) {
                __paymentNumber = bundle.getString("paymentNumber")
            } else {
                __paymentNumber = "0"
            }
            val __billNumber : String?
            if (bundle.containsKey("billNumber")) {
                __billNumber = bundle.getString("billNumber")
            } else {
                __billNumber = "0"
            }
            val __callBack : String?
            if (bundle.containsKey("callBack")) {
                __callBack = bundle.getString("callBack")
            } else {
                __callBack = ""
            }
            val __shopTrackingCode : String?
            if (bundle.containsKey("shopTrackingCode")) {
                __shopTrackingCode = bundle.getString("shopTrackingCode")
            } else {
                __shopTrackingCode = ""
            }
            val __price : String?
            if (bundle.containsKey("price")) {
                __price = bundle.getString("price")
            } else {
                __price = "0"
            }
            val __pan : String?
            if (bundle.containsKey("pan")) {
                __pan = bundle.getString("pan")
            } else {
                __pan = ""
            }
            val __track2 : String?
            if (bundle.containsKey("track2")) {
                __track2 = bundle.getString("track2")
            } else {
                __track2 = ""
            }
            // Example: a bundle holding only price "1500" gives price "1500", type PURCHASE, phone
            // "0", operatorType 0, pan "" and the other declared defaults.
            return CardReaderFragmentArgs(__phone, __operatorType, __type, __paymentNumber, __billNumber, __callBack, __shopTrackingCode, __price, __pan, __track2)
        }
    }

}
