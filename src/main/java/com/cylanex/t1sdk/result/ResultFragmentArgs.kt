/*
 * Carries the arguments for a result screen through an Android Bundle and back. The data class
 * holds twenty-four values with defaults. toBundle writes each value under a key equal to its
 * property name. The companion's fromBundle reads those keys back and substitutes the same
 * defaults when a key is absent. Most string values reject a stored null with
 * IllegalArgumentException, but callBack and shopTrackingCode accept it. The two enum-typed values
 * are written as Parcelable or Serializable, depending on which interface their class implements.
 * The key strings and defaults in both methods must stay in step for a round trip to restore each
 * value.
 */
package com.cylanex.t1sdk.result

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.cylanex.t1sdk.util.utility.enums.ResultType
import com.cylanex.t1sdk.util.utility.enums.TransactionType
import java.io.Serializable

/**
 * Each default here is repeated by hand in fromBundle's fallback branches, so changing one means
 * changing the other. Most strings fall back to "0", but date, time, referenceNumber,
 * chargeNumber, chargeSerialNumber and trackingCode fall back to "1". callBack and
 * shopTrackingCode are nullable types yet default to "" rather than null.
 */
data class ResultFragmentArgs(
    val cardNum: String = "0",
    val price: String = "0",
    val date: String = "1",
    val time: String = "1",
    val phone: String = "0",
    val billNumber: String = "0",
    val paymentNumber: String = "0",
    val billType: String = "0",
    val chargeType : Int = 1,
    val operatorType : Int = 1,
    val referenceNumber : String = "1",
    val chargeNumber : String = "1",
    val chargeSerialNumber : String = "1",
    val trackingCode : String = "1",
    val chargeReversed: Boolean = false,
    val errorMessage: String = "0",
    val transactionType: TransactionType = TransactionType.PURCHASE,
    val resultType: ResultType = ResultType.SUCCESS,
    val callBack: String? = "",
    val shopTrackingCode: String? = "",
    val isFromCustomServices: Boolean = false,
    val isAdviceCalledFromCustomService: Boolean = false,
    val adviceStatusFromCustomService: Boolean = false,
    val reverseStatusFromCustomService: Boolean = false
) : NavArgs {
    /**
     * The suppression covers the casts to Parcelable and Serializable below; each runs only inside
     * a branch that has first checked at runtime that the class implements that interface.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        // A new Bundle is built on every call, so the returned object shares no state with earlier
        // calls or with this instance.
        val result = Bundle()
        // Every key string in this method must match the one fromBundle reads; a typo on either
        // side makes fromBundle see the key as absent and silently use the default.
        result.putString("cardNum", this.cardNum)
        result.putString("price", this.price)
        result.putString("date", this.date)
        result.putString("time", this.time)
        result.putString("phone", this.phone)
        result.putString("billNumber", this.billNumber)
        result.putString("paymentNumber", this.paymentNumber)
        result.putString("billType", this.billType)
        // The Int values are written with putInt so that fromBundle's getInt finds a value of the
        // matching type.
        result.putInt("chargeType", this.chargeType)
        result.putInt("operatorType", this.operatorType)
        result.putString("referenceNumber", this.referenceNumber)
        result.putString("chargeNumber", this.chargeNumber)
        result.putString("chargeSerialNumber", this.chargeSerialNumber)
        result.putString("trackingCode", this.trackingCode)
        result.putBoolean("chargeReversed", this.chargeReversed)
        result.putString("errorMessage", this.errorMessage)
        // Parcelable is tested first, so a class implementing both interfaces is stored with
        // putParcelable. If TransactionType implements neither interface, nothing is written under
        // "transactionType", and fromBundle then falls back to PURCHASE.
        if (Parcelable::class.java.isAssignableFrom(TransactionType::class.java)) {
            result.putParcelable(
                "transactionType",
                this.transactionType as Parcelable
            )
        } else if (Serializable::class.java.isAssignableFrom(TransactionType::class.java)) {
            result.putSerializable(
                "transactionType",
                this.transactionType as Serializable
            )
        }
        // ResultType is handled the same way; if no key is written, fromBundle later yields
        // SUCCESS.
        if (Parcelable::class.java.isAssignableFrom(ResultType::class.java)) {
            result.putParcelable(
                "resultType",
                this.resultType as Parcelable
            )
        } else if (Serializable::class.java.isAssignableFrom(ResultType::class.java)) {
            result.putSerializable(
                "resultType",
                this.resultType as Serializable
            )
        }
        // callBack and shopTrackingCode may be null; putString stores the null, and fromBundle
        // hands that null back instead of throwing as it does for the other strings.
        result.putString("callBack", this.callBack)
        result.putString("shopTrackingCode", this.shopTrackingCode)
        // The four custom-service flags are plain booleans, each read back with false as the
        // default.
        result.putBoolean("isFromCustomServices",this.isFromCustomServices)
        result.putBoolean("isAdviceCalledFromCustomService", this.isAdviceCalledFromCustomService)
        result.putBoolean("adviceStatusFromCustomService", this.adviceStatusFromCustomService)
        result.putBoolean("reverseStatusFromCustomService", this.reverseStatusFromCustomService)
        return result
    }

    /**
     * Static factory that inverts toBundle. Annotated JvmStatic so Java callers can invoke
     * ResultFragmentArgs.fromBundle directly. The deprecation suppression covers the untyped
     * bundle.get calls used for the enum values.
     */
    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): ResultFragmentArgs {
            // Setting the class loader lets the Bundle unmarshal Parcelable or Serializable values
            // of this module's own classes, such as the two enum types read further down.
            bundle.classLoader = ResultFragmentArgs::class.java.classLoader
            val __cardNum: String
            // containsKey separates two cases. If the key is absent, the default "0" is used. If
            // the key is present but mapped to null, an IllegalArgumentException is thrown. For
            // example, a bundle with no cardNum yields "0", while one holding cardNum = null fails
            // here.
            __cardNum = if (bundle.containsKey("cardNum")) {
                if (bundle.getString("cardNum") != null) {
                    bundle.getString("cardNum").toString()
                } else {
                    throw IllegalArgumentException("Argument \"cardNum\" is marked as non-null but was passed a null value.")
                }
            } else {
                "0"
            }
            val __price: String
            __price = if (bundle.containsKey("price")) {
                if (bundle.getString("price") != null) {
                    bundle.getString("price").toString()
                } else {
                    throw IllegalArgumentException("Argument \"price\" is marked as non-null but was passed a null value.")
                }
            } else {
                "0"
            }
            val __date: String
            // date and time fall back to "1", unlike the "0" used by the earlier strings, matching
            // the constructor defaults.
            __date = if (bundle.containsKey("date")) {
                if (bundle.getString("date") != null) {
                    bundle.getString("date").toString()
                } else {
                    throw IllegalArgumentException("Argument \"date\" is marked as non-null but was passed a null value.")
                }
            } else {
                "1"
            }
            val __time: String
            __time = if (bundle.containsKey("time")) {
                if (bundle.getString("time") != null) {
                    bundle.getString("time").toString()
                } else {
                    throw IllegalArgumentException("Argument \"time\" is marked as non-null but was passed a null value.")
                }
            } else {
                "1"
            }
            val __phone: String
            __phone = if (bundle.containsKey("phone")) {
                if (bundle.getString("phone") != null) {
                    bundle.getString("phone").toString()
                } else {
                    throw IllegalArgumentException("Argument \"phone\" is marked as non-null but was passed a null value.")
                }
            } else {
                "0"
            }
            val __billNumber: String
            __billNumber = if (bundle.containsKey("billNumber")) {
                if (bundle.getString("billNumber") != null) {
                    bundle.getString("billNumber").toString()
                } else {
                    throw IllegalArgumentException("Argument \"billNumber\" is marked as non-null but was passed a null value.")
                }
            } else {
                "0"
            }
            val __paymentNumber: String
            __paymentNumber = if (bundle.containsKey("paymentNumber")) {
                if (bundle.getString("paymentNumber") != null) {
                    bundle.getString("paymentNumber").toString()
                } else {
                    throw IllegalArgumentException("Argument \"paymentNumber\" is marked as non-null but was passed a null value.")
                }
            } else {
                "0"
            }
            val __billType: String
            __billType = if (bundle.containsKey("billType")) {
                if (bundle.getString("billType") != null) {
                    bundle.getString("billType").toString()
                } else {
                    throw IllegalArgumentException("Argument \"billType\" is marked as non-null but was passed a null value.")
                }
            } else {
                "0"
            }
            val __chargeType: Int
            // getInt returns 0, not the default 1, when the key exists but holds a value of
            // another type. For example, chargeType stored as the String "2" yields 0.
            __chargeType = if (bundle.containsKey("chargeType")) {
                bundle.getInt("chargeType")
            } else {
                1
            }
            val __operatorType: Int
            __operatorType = if (bundle.containsKey("operatorType")) {
                bundle.getInt("operatorType")
            } else {
                1
            }
            val __referenceNumber: String
            // referenceNumber through trackingCode follow the same present-null-throws,
            // absent-gives-"1" rule.
            __referenceNumber = if (bundle.containsKey("referenceNumber")) {
                if (bundle.getString("referenceNumber") != null) {
                    bundle.getString("referenceNumber").toString()
                } else {
                    throw IllegalArgumentException("Argument \"referenceNumber\" is marked as non-null but was passed a null value.")
                }
            } else {
                "1"
            }
            val __chargeNumber: String
            __chargeNumber = if (bundle.containsKey("chargeNumber")) {
                if (bundle.getString("chargeNumber") != null) {
                    bundle.getString("chargeNumber").toString()
                } else {
                    throw IllegalArgumentException("Argument \"chargeNumber\" is marked as non-null but was passed a null value.")
                }
            } else {
                "1"
            }
            val __chargeSerialNumber: String
            __chargeSerialNumber = if (bundle.containsKey("chargeSerialNumber")) {
                if (bundle.getString("chargeSerialNumber") != null) {
                    bundle.getString("chargeSerialNumber").toString()
                } else {
                    throw IllegalArgumentException("Argument \"chargeSerialNumber\" is marked as non-null but was passed a null value.")
                }
            } else {
                "1"
            }
            val __trackingCode: String
            __trackingCode = if (bundle.containsKey("trackingCode")) {
                if (bundle.getString("trackingCode") != null) {
                    bundle.getString("trackingCode").toString()
                } else {
                    throw IllegalArgumentException("Argument \"trackingCode\" is marked as non-null but was passed a null value.")
                }
            } else {
                "1"
            }
            val __chargeReversed: Boolean
            // getBoolean likewise returns false when the key holds a non-boolean value, which here
            // coincides with the default.
            __chargeReversed =  if (bundle.containsKey("chargeReversed")) {
                bundle.getBoolean("chargeReversed")
            } else {
                false
            }
            val __errorMessage: String
            // errorMessage keeps the non-null rule and falls back to "0".
            __errorMessage = if (bundle.containsKey("errorMessage")) {
                if (bundle.getString("errorMessage") != null) {
                    bundle.getString("errorMessage").toString()
                } else {
                    throw IllegalArgumentException("Argument \"errorMessage\" is marked as non-null but was passed a null value.")
                }
            } else {
                "0"
            }
            // If TransactionType implements neither interface, this branch throws
            // UnsupportedOperationException even though the key is present. The untyped get result
            // is cast to TransactionType?, so a value of some other class stored under this key
            // raises ClassCastException, while a stored null raises IllegalArgumentException.
            val __transactionType: TransactionType = if (bundle.containsKey("transactionType")) {
                if (Parcelable::class.java.isAssignableFrom(TransactionType::class.java)
                    || Serializable::class.java.isAssignableFrom(TransactionType::class.java)
                ) {
                    bundle.get("transactionType") as TransactionType?
                        ?: throw IllegalArgumentException("Argument \"transactionType\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(TransactionType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                TransactionType.PURCHASE
            }
            // Same rules as transactionType, with SUCCESS as the fallback when the key is missing.
            val __resultType: ResultType = if (bundle.containsKey("resultType")) {
                if (Parcelable::class.java.isAssignableFrom(ResultType::class.java)
                    || Serializable::class.java.isAssignableFrom(ResultType::class.java)
                ) {
                    bundle.get("resultType") as ResultType?
                        ?: throw IllegalArgumentException("Argument \"resultType\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(ResultType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                ResultType.SUCCESS
            }
            // Unlike the strings above, a present-but-null callBack is returned as null without an
            // exception; only an absent key produces "".
            val callBackString = if (bundle.containsKey(("callBack"))) {
                bundle.getString("callBack")
            } else {
                ""
            }
            // shopTrackingCode follows the same nullable rule as callBack.
            val _shopTrackingCode = if (bundle.containsKey(("shopTrackingCode"))) {
                bundle.getString("shopTrackingCode")
            } else {
                ""
            }
            // This and the three flags below have no null case: an absent key gives false, and so
            // does a present key holding another type.
            val _isFromCustomServices = if (bundle.containsKey(("isFromCustomServices"))) {
                 bundle.getBoolean("isFromCustomServices")
            } else {
                 false
            }
            val isAdviceCalledFromCustomServiceBool = if (bundle.containsKey(("isAdviceCalledFromCustomService"))) {
                bundle.getBoolean("isAdviceCalledFromCustomService")
            } else {
                false
            }
            val adviceStatusFromCustomServiceBool = if (bundle.containsKey(("adviceStatusFromCustomService"))) {
                bundle.getBoolean("adviceStatusFromCustomService")
            } else {
                false
            }
            val reverseStatusFromCustomServiceBool = if (bundle.containsKey(("reverseStatusFromCustomService"))) {
                bundle.getBoolean("reverseStatusFromCustomService")
            } else {
                false
            }
            // The arguments are passed by position, so their order must match the constructor's
            // parameter order. Swapping two values of the same type, such as chargeNumber and
            // trackingCode, would still compile but assign each value to the wrong property.
            return ResultFragmentArgs(
                __cardNum,
                __price,
                __date,
                __time,
                __phone,
                __billNumber,
                __paymentNumber,
                __billType,
                __chargeType,
                __operatorType,
                __referenceNumber,
                __chargeNumber,
                __chargeSerialNumber,
                __trackingCode,
                __chargeReversed,
                __errorMessage,
                __transactionType,
                __resultType,
                callBackString,
                _shopTrackingCode,
                _isFromCustomServices,
                isAdviceCalledFromCustomServiceBool,
                adviceStatusFromCustomServiceBool,
                reverseStatusFromCustomServiceBool
            )
        }
    }
}
