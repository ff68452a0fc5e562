/*
 * Holds the card data for a Sadad balance request, computing each organised value once at
 * construction from the constructor arguments through BaseModel's checkNullOrEmpty, with track 2
 * also passed through fixTrack2.
 */
package transaction.sadad.balance.models

import transaction.base.BaseModel

data class SadadBalanceRequestModel(
    private val pan: String,
    private val track2: String,
    private val pin:String,
    private val stan:String
) : BaseModel(){

    val organisedPan: String = checkNullOrEmpty(pan,"pan")

    val organisedTrack2: String = fixTrack2(checkNullOrEmpty(track2,"track2"))

    val organisedPin: String = checkNullOrEmpty(pin,"pin")

    val organisedStan : String = checkNullOrEmpty(stan,"stan")

}
