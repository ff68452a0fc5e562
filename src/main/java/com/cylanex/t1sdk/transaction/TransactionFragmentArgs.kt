/*
 * Moves the arguments of a transaction screen in and out of an Android Bundle for the navigation
 * component. toBundle writes each property under a key equal to its name, and fromBundle reads the
 * same keys back. The two methods must keep their key strings and defaults in step. A missing key
 * falls back to the constructor default: PURCHASE, "0" for the card and bill strings, 0 for
 * operatorType, and "" for callBack and shopTrackingCode.
 */
package com.cylanex.t1sdk.transaction

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.cylanex.t1sdk.util.utility.enums.TransactionType
import java.io.Serializable

/**
 * All string fields are nullable, so a null can round-trip through the Bundle instead of being
 * replaced by a default.
 */
data class TransactionFragmentArgs(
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
    val callBack : String? = "",
    val shopTrackingCode : String? = ""
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Chooses putParcelable when TransactionType implements Parcelable, otherwise
        // putSerializable. If it implements neither, no "type" key is written, and fromBundle then
        // returns PURCHASE.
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

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TransactionFragmentArgs {
            val type: TransactionType
            // Set before bundle.get so that a stored Parcelable or Serializable type can be
            // unmarshalled with this class's loader.
            bundle.classLoader = TransactionFragmentArgs::class.java.classLoader
            if (bundle.containsKey("type")) {
                if (!Parcelable::class.java.isAssignableFrom(TransactionType::class.java) && !Serializable::class.java.isAssignableFrom(
                        TransactionType::class.java
                    )
                ) {
                    // Thrown only when a "type" key exists but TransactionType supports neither
                    // way of being stored.
                    throw UnsupportedOperationException(
                        (TransactionType::class.java.name + " must implement Parcelable or "
                                ) + "Serializable or must be an Enum."
                    )
                }

                // Unlike the string fields, a stored null here is rejected with an exception
                // rather than replaced by a default.
                val storedType = bundle.get("type") as TransactionType?
                if (storedType == null) {
                    throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
                }
                type = storedType
            } else {
                type = TransactionType.PURCHASE
            }

            // containsKey tells an absent key apart from a stored null. With no "pan" key the
            // result is "0", but after toBundle with pan = null the key exists and pan comes back
            // null.
            val pan = if (bundle.containsKey("pan")) bundle.getString("pan") else "0"
            val pin = if (bundle.containsKey("pin")) bundle.getString("pin") else "0"
            val price = if (bundle.containsKey("price")) bundle.getString("price") else "0"
            val track2 = if (bundle.containsKey("track2")) bundle.getString("track2") else "0"

            val billNumber = if (bundle.containsKey("billNumber")) bundle.getString("billNumber") else "0"
            val paymentNumber = if (bundle.containsKey("paymentNumber")) bundle.getString("paymentNumber") else "0"
            val billType = if (bundle.containsKey("billType")) bundle.getString("billType") else "0"
            val phone = if (bundle.containsKey("phone")) bundle.getString("phone") else "0"
            // getInt returns 0 when the key is missing, and also when the key holds a value that
            // is not an int.
            val operatorType = if (bundle.containsKey("operatorType")) bundle.getInt("operatorType") else 0
            val callBack = if (bundle.containsKey("callBack")) bundle.getString("callBack") else ""
            val shopTrackingCode = if (bundle.containsKey("shopTrackingCode")) bundle.getString("shopTrackingCode") else ""

            return TransactionFragmentArgs(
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
}
