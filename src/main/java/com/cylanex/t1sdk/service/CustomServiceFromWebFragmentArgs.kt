/*
 * Carries the arguments for a navigation destination as a data class and converts them to and from
 * an Android Bundle. toBundle writes each property under a key equal to its name, and fromBundle
 * reads those same keys back, so a round trip gives an equal object. Absent keys fall back to the
 * constructor defaults, while a key that is present with a null string keeps that null. The type
 * property is an enum and so travels as a Serializable.
 */
package com.cylanex.t1sdk.service

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable

/**
 * The string properties are nullable, so callers must handle null even though every default is
 * non-null.
 */
data class CustomServiceFromWebFragmentArgs(
    val terminalNumber: String? = "0",
    val trackingNumber: String? = "",
    val image: String? = "",
    val shopTrackingCode: String? = "",
    val callBackApi: String? = "",
    val type: CustomServiceType = CustomServiceType.ADVICE
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("terminalNumber", this.terminalNumber)
        result.putString("trackingNumber", this.trackingNumber)
        result.putString("image", this.image)
        result.putString("shopTrackingCode", this.shopTrackingCode)
        result.putString("callBackApi", this.callBackApi)
        // Kotlin enums extend java.lang.Enum, which is Serializable but not Parcelable, so for
        // CustomServiceType this check fails and the Serializable branch runs.
        if (Parcelable::class.java.isAssignableFrom(CustomServiceType::class.java)) {
            result.putParcelable("type", this.type as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CustomServiceType::class.java)) {
            result.putSerializable("type", this.type as Serializable)
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CustomServiceFromWebFragmentArgs {
            // Sets the class loader before any read so that the unmarshalled type value resolves
            // against this class's loader.
            bundle.classLoader = CustomServiceFromWebFragmentArgs::class.java.classLoader
            // A missing key is treated differently from a null value: a bundle without
            // "terminalNumber" gives "0", but one holding terminalNumber mapped to null gives
            // null.
            val __terminalNumber: String? =
                if (bundle.containsKey("terminalNumber")) {
                    bundle.getString("terminalNumber")
                } else {
                    "0"
                }
            val __trackingNumber: String? =
                if (bundle.containsKey("trackingNumber")) {
                    bundle.getString("trackingNumber")
                } else {
                    ""
                }
            val __image: String? =
                if (bundle.containsKey("image")) {
                    bundle.getString("image")
                } else {
                    ""
                }
            val __shopTrackingCode: String? =
                if (bundle.containsKey("shopTrackingCode")) {
                    bundle.getString("shopTrackingCode")
                } else {
                    ""
                }
            val __callBackApi: String? =
                if (bundle.containsKey("callBackApi")) {
                    bundle.getString("callBackApi")
                } else {
                    ""
                }
            val __type: CustomServiceType =
                if (bundle.containsKey("type")) {
                    // Never throws for this enum, since it is Serializable.
                    if (!Parcelable::class.java.isAssignableFrom(CustomServiceType::class.java) &&
                            !Serializable::class.java.isAssignableFrom(
                            CustomServiceType::class.java
                        )
                    ) {
                        throw UnsupportedOperationException("${CustomServiceType::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                    }
                    // A present key holding null is rejected rather than replaced by ADVICE; only
                    // a missing key falls back to the default.
                    val type = bundle.get("type") as CustomServiceType?
                    if (type == null) {
                        throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
                    } else {
                        type
                    }
                } else {
                    CustomServiceType.ADVICE
                }
            return CustomServiceFromWebFragmentArgs(
                __terminalNumber,
                __trackingNumber,
                __image,
                __shopTrackingCode,
                __callBackApi,
                __type
            )
        }
    }
}
