/*
 * Carries a transaction's outcome from the transaction screen to the result screen as a navigation
 * action. The companion factory takes every outcome field, each with a default, and wraps them in
 * a private NavDirections value. The navigation component reads that value's actionId to choose
 * the destination and its arguments getter to get a Bundle of the fields. No state is shared, and
 * each factory call yields an independent immutable value.
 */
package com.cylanex.t1sdk.transaction

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.cylanex.t1sdk.R
import com.cylanex.t1sdk.util.utility.enums.ResultType
import com.cylanex.t1sdk.util.utility.enums.TransactionType
import java.io.Serializable

/**
 * The constructor is private, so the class is never instantiated and serves only as a holder for
 * the companion factory.
 */
class TransactionFragmentDirections private constructor() {
  /**
   * These defaults repeat the factory's defaults. Being a data class, two actions with the same 24
   * field values compare equal.
   */
  private data class ActionTransactionFragmentToResultFragment(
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
    /**
     * Resource id of the navigation action that leads to the result destination.
     */
    override val actionId: Int = R.id.action_transactionFragment_to_resultFragment

    override val arguments: Bundle
      get() {
        // A new Bundle is built on every read, so changing a returned Bundle does not affect later
        // reads.
        val result = Bundle()
        // The key strings are what the receiving side looks up, so each must stay in step with the
        // destination's argument name.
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
        // The runtime type check picks putParcelable or putSerializable. If TransactionType is
        // neither Parcelable nor Serializable, no transactionType entry is written.
        if (Parcelable::class.java.isAssignableFrom(TransactionType::class.java)) {
          result.putParcelable("transactionType", this.transactionType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(TransactionType::class.java)) {
          result.putSerializable("transactionType", this.transactionType as Serializable)
        }
        // Same selection as for transactionType. ResultType is written only if it is Parcelable or
        // Serializable.
        if (Parcelable::class.java.isAssignableFrom(ResultType::class.java)) {
          result.putParcelable("resultType", this.resultType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ResultType::class.java)) {
          result.putSerializable("resultType", this.resultType as Serializable)
        }
        // The two nullable strings default to the empty string. An explicit null is stored under
        // the key as a null value.
        result.putString("callBack", this.callBack)
        result.putString("shopTrackingCode", this.shopTrackingCode)
        result.putBoolean("isFromCustomServices", this.isFromCustomServices)
        result.putBoolean("isAdviceCalledFromCustomService", this.isAdviceCalledFromCustomService)
        result.putBoolean("adviceStatusFromCustomService", this.adviceStatusFromCustomService)
        result.putBoolean("reverseStatusFromCustomService", this.reverseStatusFromCustomService)
        return result
      }
  }

  companion object {
    /**
     * Arguments are forwarded by position, so the order here must match the data class
     * constructor. Swapping two String parameters would still compile but would send values under
     * the wrong keys. For example, passing only price = "1000" yields cardNum "0", date "1" and
     * chargeType 1.
     */
    fun actionTransactionFragmentToResultFragment(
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
    ): NavDirections = ActionTransactionFragmentToResultFragment(
      cardNum, price, date, time, phone, billNumber,
      paymentNumber, billType, chargeType, operatorType, referenceNumber,
      chargeNumber, chargeSerialNumber, trackingCode, chargeReversed, errorMessage, transactionType, resultType,
      callBack, shopTrackingCode, isFromCustomServices, isAdviceCalledFromCustomService,
      adviceStatusFromCustomService, reverseStatusFromCustomService
    )
  }
}
