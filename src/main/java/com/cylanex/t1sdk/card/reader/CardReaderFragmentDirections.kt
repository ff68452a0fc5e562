/*
 * Builds the navigation action from the card-reader screen to the card-PIN screen. The companion
 * factory is the only entry point. It packs its eleven values into a private data class whose
 * actionId names the action and whose arguments property writes those values into a new Bundle on
 * each read.
 */
package com.cylanex.t1sdk.card.reader

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.cylanex.t1sdk.R
import com.cylanex.t1sdk.util.utility.enums.TransactionType
import java.io.Serializable

class CardReaderFragmentDirections private constructor() {
  @Suppress("CAST_NEVER_SUCCEEDS")
  private data class ActionCardReaderFragmentToCardPinFragment(
    public val type: TransactionType = TransactionType.PURCHASE,
    public val pan: String? = "0",
    public val price: String? = "0",
    public val track2: String? = "0",
    public val billNumber: String? = "0",
    public val paymentNumber: String? = "0",
    public val billType: String? = "0",
    public val phone: String? = "0",
    public val operatorType: Int = 0,
    public val callBack: String? = "",
    public val shopTrackingCode: String? = ""
  ) : NavDirections {
    public override val actionId: Int
      get() = R.id.action_cardReaderFragment_to_cardPinFragment

    /**
     * Computed on every access, so each read returns a fresh Bundle that a caller can change
     * without affecting this object.
     */
    public override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        // Same Parcelable-then-Serializable choice as CardReaderFragmentArgs.toBundle; a type
        // implementing neither is left out of the bundle.
        if (Parcelable::class.java.isAssignableFrom(TransactionType::class.java)) {
          result.putParcelable("type", this.type as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(TransactionType::class.java)) {
          result.putSerializable("type", this.type as Serializable)
        }
        result.putString("pan", this.pan)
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
  }

  public companion object {
    /**
     * Declared as returning NavDirections, so callers never see the private class. Because it is a
     * data class, two calls with the same values give equal directions.
     */
    public fun actionCardReaderFragmentToCardPinFragment(
      type: TransactionType = TransactionType.PURCHASE,
      pan: String? = "0",
      price: String? = "0",
      track2: String? = "0",
      billNumber: String? = "0",
      paymentNumber: String? = "0",
      billType: String? = "0",
      phone: String? = "0",
      operatorType: Int = 0,
      callBack: String? = "",
      shopTrackingCode: String? = ""
    ): NavDirections = ActionCardReaderFragmentToCardPinFragment(type, pan, price, track2,
        billNumber, paymentNumber, billType, phone, operatorType, callBack, shopTrackingCode)
  }
}
