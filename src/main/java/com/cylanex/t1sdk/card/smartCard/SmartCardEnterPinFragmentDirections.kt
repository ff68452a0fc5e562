/*
 * Builds the navigation action from the smart card PIN screen back to the main fragment, with no
 * arguments; the private constructor leaves only the companion factory.
 */
package com.cylanex.t1sdk.card.smartCard

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.cylanex.t1sdk.R

class SmartCardEnterPinFragmentDirections private constructor() {
  companion object {
    fun pinCardToMainFragment(): NavDirections = ActionOnlyNavDirections(R.id.pinCardToMainFragment)
  }
}
