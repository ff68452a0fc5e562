/*
 * Holds the card number and track 2 data read from a swiped card.
 */
package hardware.checkCard

data class CheckCardResponse(
    val pan: String,
    val track2: String
)
