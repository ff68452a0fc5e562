/*
 * Builds the navigation directions for three actions that leave the main fragment: two
 * custom-service screens and a card reader screen. Each public factory in the companion object
 * takes optional arguments with defaults and wraps them in a private data class. That class's
 * actionId names the action, and its arguments getter packs every field into a Bundle under a key
 * equal to the property name. The receiving screen must read those same keys.
 */
package com.cylanex.t1sdk.main

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.cylanex.t1sdk.R
import com.cylanex.t1sdk.service.CustomServiceType
import com.cylanex.t1sdk.util.utility.enums.TransactionType
import java.io.Serializable

/**
 * The private constructor means the class is never instantiated, so the companion factories are
 * its only entry point.
 */
class T1MainFragmentDirections private constructor() {
  /**
   * This class matches ActionMainFragmentToCustomServiceFragment except for the extra callBackApi
   * argument. Being a data class, two instances with equal arguments compare equal.
   */
  private data class ActionMainFragmentToCustomServiceFromWebFragment(
    public val terminalNumber: String? = "0",
    public val trackingNumber: String? = "",
    public val image: String? = "",
    public val shopTrackingCode: String? = "",
    public val callBackApi: String? = "",
    public val type: CustomServiceType = CustomServiceType.ADVICE
  ) : NavDirections {
    override val actionId: Int = R.id.action_mainFragment_to_customService_from_web_fragment

    override val arguments: Bundle
      get() {
        // A new Bundle is built on every read of arguments, so editing the returned Bundle does
        // not change this object. A null string field is still written, as a key whose value is
        // null.
        val result = Bundle()
        result.putString("terminalNumber", this.terminalNumber)
        result.putString("trackingNumber", this.trackingNumber)
        result.putString("image", this.image)
        result.putString("shopTrackingCode", this.shopTrackingCode)
        result.putString("callBackApi", this.callBackApi)
        // The type is chosen by a runtime class check. If CustomServiceType implements Parcelable
        // it is stored as a parcelable; otherwise, if it implements Serializable, it is stored as
        // a serializable. If it implements neither, no "type" entry is written at all.
        if (Parcelable::class.java.isAssignableFrom(CustomServiceType::class.java)) {
          result.putParcelable("type", this.type as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CustomServiceType::class.java)) {
          result.putSerializable("type", this.type as Serializable)
        }
        return result
      }
  }

  /**
   * The card reader arguments cover phone, payment, bill, price, pan and track2 as strings, plus
   * an operator code and a transaction type.
   */
  private data class ActionMainFragmentToCardReaderFragment(
    public val phone: String? = "0",
    public val operatorType: Int = 0,
    public val type: TransactionType = TransactionType.PURCHASE,
    public val paymentNumber: String? = "0",
    public val billNumber: String? = "0",
    public val callBack: String? = "",
    public val shopTrackingCode: String? = "",
    public val price: String? = "0",
    public val pan: String? = "",
    public val track2: String? = ""
  ) : NavDirections {
    override val actionId: Int = R.id.action_mainFragment_to_cardReaderFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("phone", this.phone)
        // operatorType is the only primitive argument, so it is written with putInt and never
        // stored as null.
        result.putInt("operatorType", this.operatorType)
        // This is the same Parcelable-then-Serializable check as in the custom-service actions,
        // applied here to TransactionType.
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
  }

  /**
   * The plain custom-service action carries the same fields as the web variant but has no
   * callBackApi.
   */
  private data class ActionMainFragmentToCustomServiceFragment(
    public val terminalNumber: String? = "0",
    public val trackingNumber: String? = "",
    public val image: String? = "",
    public val shopTrackingCode: String? = "",
    public val type: CustomServiceType = CustomServiceType.ADVICE
  ) : NavDirections {
    override val actionId: Int = R.id.action_mainFragment_to_customServiceFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("terminalNumber", this.terminalNumber)
        result.putString("trackingNumber", this.trackingNumber)
        result.putString("image", this.image)
        result.putString("shopTrackingCode", this.shopTrackingCode)
        if (Parcelable::class.java.isAssignableFrom(CustomServiceType::class.java)) {
          result.putParcelable("type", this.type as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CustomServiceType::class.java)) {
          result.putSerializable("type", this.type as Serializable)
        }
        return result
      }
  }

  public companion object {
    /**
     * The defaults repeat those of the data class. For example, a call with no arguments yields
     * terminalNumber "0", empty strings for the rest, and type ADVICE.
     */
    public fun actionMainFragmentToCustomServiceFromWebFragment(
      terminalNumber: String? = "0",
      trackingNumber: String? = "",
      image: String? = "",
      shopTrackingCode: String? = "",
      callBackApi: String? = "",
      type: CustomServiceType = CustomServiceType.ADVICE
    ): NavDirections =
        ActionMainFragmentToCustomServiceFromWebFragment(terminalNumber, trackingNumber, image,
        shopTrackingCode, callBackApi, type)

    /**
     * The ten positional parameters are passed to the constructor in the same order, so calling
     * with named arguments avoids swapping one string for another.
     */
    public fun actionMainFragmentToCardReaderFragment(
      phone: String? = "0",
      operatorType: Int = 0,
      type: TransactionType = TransactionType.PURCHASE,
      paymentNumber: String? = "0",
      billNumber: String? = "0",
      callBack: String? = "",
      shopTrackingCode: String? = "",
      price: String? = "0",
      pan: String? = "",
      track2: String? = ""
    ): NavDirections =
        ActionMainFragmentToCardReaderFragment(phone, operatorType, type, paymentNumber, billNumber,
        callBack, shopTrackingCode, price, pan, track2)

    /**
     * Every argument is forwarded unchanged, so a null passed here reaches the Bundle as a null
     * entry.
     */
    public fun actionMainFragmentToCustomServiceFragment(
      terminalNumber: String? = "0",
      trackingNumber: String? = "",
      image: String? = "",
      shopTrackingCode: String? = "",
      type: CustomServiceType = CustomServiceType.ADVICE
    ): NavDirections =
        ActionMainFragmentToCustomServiceFragment(terminalNumber, trackingNumber, image,
        shopTrackingCode, type)
  }
}
