/*
 * Builds the argument-free navigation action from the enter-card screen to the PIN screen,
 * reachable only through the companion.
 */
package com.cylanex.t1sdk.card.smartCard

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.cylanex.t1sdk.R

class SmartCardEnterCardFragmentDirections private constructor() {
  companion object {
    fun enterCardToPinCard(): NavDirections = ActionOnlyNavDirections(R.id.enterCardToPinCard)
  }
}
