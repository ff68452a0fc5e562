/*
 * Private constants repeating the Sadad select literals and the verify prefix, visible only in
 * this file.
 */
package com.cylanex.t1sdk.card.smartCard.commands

private const val SADAD_SELECT_APPLET_A = "00A404000B53414441444B4D53410101"
private const val SADAD_SELECT_APPLET_C = "00A404000B53414441444B4D53430303"

private const val SADAD_VERIFY_PIN_APPLET_A = "A8200000"
private const val SADAD_VERIFY_PIN_APPLET_C = "A8200000"
