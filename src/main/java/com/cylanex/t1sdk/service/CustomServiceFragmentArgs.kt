/*
 * Moves navigation arguments for a custom-service screen between a data class and an Android
 * Bundle. toBundle writes each field under its own name as the key, and fromBundle reads the same
 * keys back, so the key strings in both methods must stay in step. A key missing from the bundle
 * falls back to the constructor's default, while a key that is present but holds a null string
 * yields null. The type field is stored as Parcelable or Serializable, depending on which of the
 * two CustomServiceType implements.
 */
package com.cylanex.t1sdk.service

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable

data class CustomServiceFragmentArgs(
        val terminalNumber: String? = "0",
        val trackingNumber: String? = "",
        val image: String? = "",
        val shopTrackingCode: String? = "",
        val type: CustomServiceType = CustomServiceType.ADVICE
) : NavArgs {
    fun toBundle(): Bundle {
        val __outBundle = Bundle()
        __outBundle.putString("terminalNumber", this.terminalNumber)
        __outBundle.putString("trackingNumber", this.trackingNumber)
        __outBundle.putString("image", this.image)
        __outBundle.putString("shopTrackingCode", this.shopTrackingCode)
        // If CustomServiceType implements neither interface, no "type" key is written, so
        // fromBundle later restores ADVICE.
        if (Parcelable::class.java.isAssignableFrom(CustomServiceType::class.java)) {
            __outBundle.putParcelable("type", this.type as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CustomServiceType::class.java)) {
            __outBundle.putSerializable("type", this.type as Serializable)
        }
        return __outBundle
    }

    companion object {
        @JvmStatic
        fun fromBundle(__bundle: Bundle): CustomServiceFragmentArgs {
            // Set before any read so that parceled or serialized values are unmarshalled with this
            // class's loader.
            __bundle.classLoader = CustomServiceFragmentArgs::class.java.classLoader
            val __terminalNumber : String?
            if (__bundle.containsKey("terminalNumber")) {
                __terminalNumber = __bundle.getString("terminalNumber")
            } else {
                // The terminal number defaults to "0", unlike the other strings, which default to
                // empty; this matches the constructor.
                __terminalNumber = "0"
            }
            val __trackingNumber : String?
            if (__bundle.containsKey("trackingNumber")) {
                __trackingNumber = __bundle.getString("trackingNumber")
            } else {
                __trackingNumber = ""
            }
            val __image : String?
            if (__bundle.containsKey("image")) {
                __image = __bundle.getString("image")
            } else {
                __image = ""
            }
            val __shopTrackingCode : String?
            if (__bundle.containsKey("shopTrackingCode")) {
                __shopTrackingCode = __bundle.getString("shopTrackingCode")
            } else {
                __shopTrackingCode = ""
            }
            val __type : CustomServiceType
            if (__bundle.containsKey("type")) {
                if (Parcelable::class.java.isAssignableFrom(CustomServiceType::class.java) || Serializable::class.java.isAssignableFrom(CustomServiceType::class.java)) {
                    // A present key mapped to null throws here rather than defaulting, because
                    // type is non-null.
                    __type = __bundle.get("type") as CustomServiceType?
                            ?: throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(CustomServiceType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __type = CustomServiceType.ADVICE
            }
            return CustomServiceFragmentArgs(__terminalNumber, __trackingNumber, __image, __shopTrackingCode, __type)
        }
    }
}
