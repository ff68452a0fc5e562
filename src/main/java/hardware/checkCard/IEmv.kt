/*
 * Wraps an EMV L2 card reader in one card-detection call that reports a swiped magnetic card's
 * number and track 2 to a device listener. Each call cancels any pending check, then starts one
 * that watches for magnetic, IC and RF cards with a 70000 timeout. A failed swipe, or a read
 * missing either value, restarts detection with the same listener and callback. IC cards go to the
 * caller's callback, while RF cards and errors report failure.
 */
package hardware.checkCard

import com.cylanex.t1sdk.util.utility.logPos
import com.obtatec.cloudpos.aidl.emv.AidlCheckCardListener
import com.obtatec.cloudpos.aidl.emv.level2.AidlEmvL2
import com.obtatec.cloudpos.aidl.magcard.TrackData
import hardware.IDeviceListener

interface IEmv {
    fun checkCard(listener: IDeviceListener<EmvCardResponse>, onFindICCard: () -> Unit)


    class Emv private constructor(private val aidlEmvCard: AidlEmvL2) : IEmv {


        companion object {
            /**
             * Each call builds a new Emv, so no instance is shared between callers.
             */
            fun getInstance(aidlEmvCard: AidlEmvL2): Emv {
                return Emv(aidlEmvCard)
            }
        }


        override fun checkCard(listener: IDeviceListener<EmvCardResponse>, onFindICCard: () -> Unit) {
            // Inside the Stub below, this means the callback object, so the outer Emv is kept here
            // for the retry calls.
            val _listener = this
            // Cancelling first lets a retry from a callback start a new check.
            aidlEmvCard.cancelCheckCard()
            aidlEmvCard.checkCard(true, true, true, 70000, object : AidlCheckCardListener.Stub() {
                override fun onFindMagCard(trackData: TrackData?) {
                    val cardNumber = trackData?.cardno
                    val track2 = trackData?.secondTrackData
                    if (cardNumber != null &&
                        cardNumber.isNotEmpty() &&
                        track2 != null &&
                        track2.isNotEmpty()
                    ) {
                        listener.onSuccess(EmvCardResponse(cardNumber, track2))
                    } else {
                        _listener.checkCard(listener, onFindICCard)
                    }

                }

                override fun onSwipeCardFail() {
                    logPos(this, "GetTrackFail")
                    _listener.checkCard(listener, onFindICCard)

                }

                override fun onFindICCard() {
                    logPos(this, "find IC Card")
                    onFindICCard.invoke()
                }

                override fun onFindRFCard() {
                    logPos(this, "find RF Card")
                    listener.onFailure("RF Card")
                }

                override fun onTimeout() {
                    logPos(this, "checkCard Timeout")
                    listener.onTimeOut()
                }

                // A cancellation reports nothing to the listener.
                override fun onCanceled() {
                    logPos(this, "checkCard Cancel")
                }

                override fun onError(errorCode: Int) {
                    logPos(this, "checkCard Error : $errorCode")
                    listener.onFailure("\u0627\u0631\u0648\u0631:$errorCode")
                }
            })
        }


    }

    data class EmvCardResponse(val cardNumber: String, val track2: String)
}
