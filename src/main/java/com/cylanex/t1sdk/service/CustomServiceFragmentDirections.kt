/*
 * Packages the values for one navigation action, from the custom-service screen to the result
 * page, into a Bundle of arguments. Callers use only the companion factory, which copies its 24
 * parameters into a private data class. That class implements NavDirections. When navigation reads
 * its arguments, it writes each value under a string key. The factory and the data class declare
 * the same default values, so a parameter left out by the caller ends up in the Bundle with that
 * shared default.
 */
package com.cylanex.t1sdk.service

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.cylanex.t1sdk.R
import com.cylanex.t1sdk.util.utility.enums.ResultType
import com.cylanex.t1sdk.util.utility.enums.TransactionType
import java.io.Serializable

/**
 * The private constructor means this class is never instantiated, so the companion factory is the
 * only way in.
 */
class CustomServiceFragmentDirections private constructor() {
  /**
   * Being a data class, two instances with equal values in all 24 fields compare equal and hash
   * alike. The defaults here repeat the factory's; if one list changes, the other must change too,
   * or direct construction and factory calls will disagree.
   */
  private data class ActionCustomServiceToResultPage(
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
     * A fixed resource id, so every instance names the same action regardless of its argument
     * values.
     */
    public override val actionId: Int = R.id.action_custom_service_to_result_page

    /**
     * Each read builds a new Bundle from the current field values. Changing a Bundle that has
     * already been returned does not change this object.
     */
    public override val arguments: Bundle
      get() {
        // Keys are string literals that match the property names. Renaming a property does not
        // rename its key.
        val result = Bundle()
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
        // The type is checked at runtime, and Parcelable wins over Serializable. If
        // TransactionType implemented neither, no "transactionType" entry would be written at all.
        if (Parcelable::class.java.isAssignableFrom(TransactionType::class.java)) {
          result.putParcelable("transactionType", this.transactionType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(TransactionType::class.java)) {
          result.putSerializable("transactionType", this.transactionType as Serializable)
        }
        // Same selection as for transactionType: put as Parcelable if possible, otherwise as
        // Serializable, otherwise left out.
        if (Parcelable::class.java.isAssignableFrom(ResultType::class.java)) {
          result.putParcelable("resultType", this.resultType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ResultType::class.java)) {
          result.putSerializable("resultType", this.resultType as Serializable)
        }
        // callBack and shopTrackingCode are nullable, and a null is stored under its key as null.
        // Their default is an empty string, not null.
        result.putString("callBack", this.callBack)
        result.putString("shopTrackingCode", this.shopTrackingCode)
        result.putBoolean("isFromCustomServices", this.isFromCustomServices)
        result.putBoolean("isAdviceCalledFromCustomService", this.isAdviceCalledFromCustomService)
        result.putBoolean("adviceStatusFromCustomService", this.adviceStatusFromCustomService)
        result.putBoolean("reverseStatusFromCustomService", this.reverseStatusFromCustomService)
        return result
      }
  }

  /**
   * Exposes the factory, so callers never see or construct the private data class.
   */
  public companion object {
    /**
     * Named arguments let a caller set only what it needs. For example,
     * actionCustomServiceToResultPage(price = "5000") yields a Bundle with price "5000", cardNum
     * "0", chargeType 1, resultType SUCCESS and chargeReversed false.
     */
    public fun actionCustomServiceToResultPage(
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
    ): NavDirections = ActionCustomServiceToResultPage(
        cardNum = cardNum,
        price = price,
        date = date,
        time = time,
        phone = phone,
        billNumber = billNumber,
        paymentNumber = paymentNumber,
        billType = billType,
        chargeType = chargeType,
        operatorType = operatorType,
        referenceNumber = referenceNumber,
        chargeNumber = chargeNumber,
        chargeSerialNumber = chargeSerialNumber,
        trackingCode = trackingCode,
        chargeReversed = chargeReversed,
        errorMessage = errorMessage,
        transactionType = transactionType,
        resultType = resultType,
        callBack = callBack,
        shopTrackingCode = shopTrackingCode,
        isFromCustomServices = isFromCustomServices,
        isAdviceCalledFromCustomService = isAdviceCalledFromCustomService,
        adviceStatusFromCustomService = adviceStatusFromCustomService,
        reverseStatusFromCustomService = reverseStatusFromCustomService
    )
  }
}
