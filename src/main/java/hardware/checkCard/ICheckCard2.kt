/*
 * Runs a single magnetic card search and reports the outcome to the listener without retrying. A
 * timeout goes to onTimeOut, a complete read goes to onSuccess, and a track failure, error or
 * cancel goes to onFailure with a short message. A RemoteException from open, close or searchCard
 * is caught and also passed to onFailure, while cancelCheckCard lets it reach the caller.
 */
package hardware.checkCard

import android.os.RemoteException
import com.obtatec.cloudpos.aidl.magcard.AidlMagCard
import com.obtatec.cloudpos.aidl.magcard.MagCardListener
import com.obtatec.cloudpos.aidl.magcard.TrackData
import hardware.IDeviceListener
import util.logPos

interface ICheckCard2 {
    fun checkCard(listener: IDeviceListener<CheckCardResponse>, timeOut: Int = 70000 )

    @Throws(RemoteException::class)
    fun cancelCheckCard(): Boolean

    class CheckCard private constructor(private val magCardDev: AidlMagCard) : ICheckCard2 {

        companion object {
            fun getInstance(aidlMagCard: AidlMagCard) = CheckCard(aidlMagCard)
        }

        override fun checkCard(listener: IDeviceListener<CheckCardResponse>, timeOut: Int ) {
            try {
                if (magCardDev.open()) {
                    magCardDev.close()
                }
                magCardDev.searchCard(timeOut, object : MagCardListener.Stub() {
                    override fun onTimeout() {
                        listener.onTimeOut()
                    }

                    override fun onSuccess(trackData: TrackData) {
                        // These may be null; a swipe without a card number or track 2 is
                        // reported as a track failure.
                        val cardNO: String? = trackData.cardno
                        val track2: String? = trackData.secondTrackData
                        // Only null is rejected here; an empty PAN or track 2 still reaches
                        // onSuccess.
                        if (cardNO == null || track2 == null) {
                            listener.onFailure("GetFail Track")
                            return
                        }
                        val response = CheckCardResponse(
                            pan = cardNO,
                            track2 = track2
                        )
                        // Logs are masked: a 16-digit PAN logs as **** plus its last four digits,
                        // and a 37-character track 2 logs as 37 asterisks.
                        logPos("CardNumber :****" + response.pan.takeLast(4))
                        logPos("card reader track=" + "*".repeat(response.track2.length))
                        response.let { listener.onSuccess(it) }
                    }

                    override fun onGetTrackFail() {
                        listener.onFailure("GetFail Track")
                    }

                    override fun onError(errorCode: Int) {
                        // The errorCode is not put into the message, so the listener gets only the
                        // fixed text.
                        listener.onFailure("onError")
                    }

                    override fun onCanceled() {
                        listener.onFailure("onCanceled")
                    }
                })
            } catch (e: RemoteException) {
                // If e.message is null, toString() passes the text "null" to the listener.
                listener.onFailure(e.message.toString())
                logPos("M" + e.message)
                e.printStackTrace()
            }
        }

        @Throws(RemoteException::class)
        override fun cancelCheckCard(): Boolean {
            return magCardDev.close();
        }

    }
}
