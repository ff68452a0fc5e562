/*
 * Builds the navigation step from the transaction screen to the result screen, carrying the
 * transaction's details as arguments. A caller gets a NavDirections from the companion factory,
 * and a navigation controller reads its actionId to choose the route and its arguments Bundle to
 * fill the result screen's inputs. The private data class only holds the values. The Bundle is
 * rebuilt from them on each read of arguments, and its keys must match the argument names the
 * result screen reads.
 */
package com.cylanex.t1sdk.transaction

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.cylanex.t1sdk.R
import com.cylanex.t1sdk.util.utility.enums.ResultType
import com.cylanex.t1sdk.util.utility.enums.TransactionType
import java.io.Serializable

/**
 * The private constructor keeps this class from being instantiated, so callers go through the
 * companion factory only.
 */
class TransactionFragmentWithoutARDirections private constructor() {
    /**
     * As a data class, equals and hashCode compare all 24 fields, so two directions built with the
     * same values are equal.
     */
    private data class ActionTransactionFragmentWithoutARToResultFragment(
        val cardNum: String = "0",
        val price: String = "0",
        val date: String = "1",
        val time: String = "1",
        val phone: String = "0",
        val billNumber: String = "0",
        val paymentNumber: String = "0",
        val billType: String = "0",
        val chargeType: Int = 1,
        val operatorType: Int = 1,
        val referenceNumber: String = "1",
        val chargeNumber: String = "1",
        val chargeSerialNumber: String = "1",
        val trackingCode: String = "1",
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
    ) : NavDirections {
        override val actionId: Int = R.id.action_transactionFragment_without_AR_to_resultFragment
        /**
         * Each read of this getter builds a new Bundle, so changing the returned Bundle does not
         * affect this object or later reads.
         */
        override val arguments: Bundle
            @SuppressLint("RestrictedApi")
            get() {
                val result = Bundle()
                // Every key is written unconditionally, so the result screen always receives a
                // value here, even when the caller kept the default.
                result.putString("cardNum", this.cardNum)
                result.putString("price", this.price)
                result.putString("date", this.date)
                result.putString("time", this.time)
                result.putString("phone", this.phone)
                result.putString("billNumber", this.billNumber)
                result.putString("paymentNumber", this.paymentNumber)
                result.putString("billType", this.billType)
                result.putInt("chargeType", this.chargeType)
                result.putInt("operatorType", this.operatorType)
                result.putString("referenceNumber", this.referenceNumber)
                result.putString("chargeNumber", this.chargeNumber)
                result.putString("chargeSerialNumber", this.chargeSerialNumber)
                result.putString("trackingCode", this.trackingCode)
                result.putBoolean("chargeReversed", this.chargeReversed)
                result.putString("errorMessage", this.errorMessage)
                // The checks run at runtime on the declared class. A Parcelable type is stored as
                // a parcelable, otherwise a Serializable type as a serializable. If the type is
                // neither, no "transactionType" entry is written.
                if (Parcelable::class.java.isAssignableFrom(TransactionType::class.java)) {
                    result.putParcelable("transactionType",
                        this.transactionType as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(TransactionType::class.java))
                    result.putSerializable("transactionType",
                        this.transactionType as Serializable)
                // This follows the same Parcelable-then-Serializable order as transactionType
                // above, and omits "resultType" if neither branch applies.
                if (Parcelable::class.java.isAssignableFrom(ResultType::class.java)) {
                    result.putParcelable("resultType",
                        this.resultType as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ResultType::class.java))
                    result.putSerializable("resultType",
                        this.resultType as Serializable)
                // callBack and shopTrackingCode are nullable, so a null passed by the caller is
                // stored as a null value under a key that is still present. Their default is an
                // empty string, not null.
                result.putString("callBack", this.callBack)
                result.putString("shopTrackingCode", this.shopTrackingCode)
                // These four flags default to false, so a caller that never sets them still sends
                // explicit false values.
                result.putBoolean("isFromCustomServices", this.isFromCustomServices)
                result.putBoolean("isAdviceCalledFromCustomService", this.isAdviceCalledFromCustomService)
                result.putBoolean("adviceStatusFromCustomService", this.adviceStatusFromCustomService)
                result.putBoolean("reverseStatusFromCustomService", this.reverseStatusFromCustomService)
                return result
            }
    }

    companion object {

        /**
         * Named arguments let a caller set only some fields. For example, calling this with price
         * = "5000" gives a Bundle where price is "5000", cardNum is "0", date is "1",
         * transactionType is PURCHASE and resultType is SUCCESS. All values are passed to the
         * constructor by position, so their order here must match the constructor's field order,
         * and these defaults are the ones that take effect.
         */
        fun actionTransactionFragmentWithoutARToResultFragment(
            cardNum: String = "0",
            price: String = "0",
            date: String = "1",
            time: String = "1",
            phone: String = "0",
            billNumber: String = "0",
            paymentNumber: String = "0",
            billType: String = "0",
            chargeType: Int = 1,
            operatorType: Int = 1,
            referenceNumber: String = "1",
            chargeNumber: String = "1",
            chargeSerialNumber: String = "1",
            trackingCode: String = "1",
            chargeReversed: Boolean = false,
            errorMessage: String = "0",
            transactionType: TransactionType = TransactionType.PURCHASE,
            resultType: ResultType = ResultType.SUCCESS,
            callBack: String? = "",
            shopTrackingCode: String? = "",
            isFromCustomServices: Boolean = false,
            isAdviceCalledFromCustomService: Boolean = false,
            adviceStatusFromCustomService: Boolean = false,
            reverseStatusFromCustomService: Boolean = false
        ): NavDirections = ActionTransactionFragmentWithoutARToResultFragment(cardNum,
            price, date, time, phone, billNumber, paymentNumber,
            billType, chargeType, operatorType, referenceNumber, chargeNumber,
            chargeSerialNumber, trackingCode, chargeReversed, errorMessage,
            transactionType, resultType, callBack, shopTrackingCode,
            isFromCustomServices, isAdviceCalledFromCustomService,
            adviceStatusFromCustomService, reverseStatusFromCustomService)
    }
}
