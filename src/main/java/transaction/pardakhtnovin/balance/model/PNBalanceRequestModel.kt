/*
 * Each organised value is checked as the model is built, so an empty one throws PSPExceptions at
 * construction; fixTrack2 turns a track2 of "1234=2512F" into "1234D2512".
 */
package transaction.pardakhtnovin.balance.model

import transaction.base.BaseModel

data class PNBalanceRequestModel(
    private val stan: String,
    private val track2: String,
    private val time: String,
    private val date: String,
    private val pin: String
) : BaseModel() {
    val organisedStan = checkNullOrEmpty(stan, "stan")
    val organisedTrack2 = checkNullOrEmpty(track2, "track2").fixTrack2()
    val organisedTime = checkNullOrEmpty(time, "time")
    val organisedDate = checkNullOrEmpty(date, "date")
    val organisedPin = checkNullOrEmpty(pin, "pin")
}
