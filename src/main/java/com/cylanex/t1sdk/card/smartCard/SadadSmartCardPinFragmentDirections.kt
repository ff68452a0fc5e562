/*
 * Builds the argument-free navigation action from the PIN screen to the main screen; the private
 * constructor leaves the companion as the only entry point.
 */
package com.cylanex.t1sdk.card.smartCard

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.cylanex.t1sdk.R

class SadadSmartCardPinFragmentDirections private constructor() {
  companion object {
    fun actionPinFragmentToMainFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_pin_fragment_to_main_fragment)
  }
}
