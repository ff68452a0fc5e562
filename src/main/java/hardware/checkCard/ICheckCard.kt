/*
 * Reads a magnetic card through the AidlMagCard reader and hands its PAN and track 2 to an
 * IDeviceListener. checkCard starts the search through checkCardItem, which re-arms searchCard
 * from inside its own callbacks, so one call can span many searches. Only a complete read, a
 * cancel or an error ends the loop, each with one listener call. cancelCheckCard closes the same
 * reader.
 */
package hardware.checkCard

import android.content.Context
import android.os.RemoteException
import com.obtatec.cloudpos.aidl.magcard.AidlMagCard
import com.obtatec.cloudpos.aidl.magcard.MagCardListener
import com.obtatec.cloudpos.aidl.magcard.TrackData
import hardware.IDeviceListener
import util.logPos

interface ICheckCard {
    @Throws(RemoteException::class)
    fun checkCard(context: Context, listener: IDeviceListener<CheckCardResponse>, timeOut: Int = 1000000)

    @Throws(RemoteException::class)
    fun cancelCheckCard(): Boolean

    class CheckCard private constructor(private val aidlMagCard: AidlMagCard) : ICheckCard {

        companion object {
            fun getInstance(aidlMagCard: AidlMagCard) = CheckCard(aidlMagCard)
        }


        @Throws(RemoteException::class)
        override fun checkCard(context: Context, listener: IDeviceListener<CheckCardResponse>, timeOut: Int) {
            // open() is called and, when it returns true, close() follows at once; checkCardItem
            // repeats this pair before every retry.
            if (aidlMagCard.open()) {
                aidlMagCard.close()
            }
            logPos("Start CheckCard")
            checkCardItem(listener, timeOut)
        }

        // Restarts the card search until a card with both PAN and track 2 is read
        @Throws(RemoteException::class)
        private fun checkCardItem(listener: IDeviceListener<CheckCardResponse>, timeOut: Int = 100000) {
            if (aidlMagCard.open()) {
                aidlMagCard.close()
            }
            aidlMagCard.searchCard(timeOut, object : MagCardListener.Stub() {
                override fun onSuccess(trackData: TrackData) {
                    logPos("CheckCardSuccess")
                    val cardNO: String? = trackData.cardno
                    val track2: String? = trackData.secondTrackData
                    // isNullOrEmpty also retries on an empty string, unlike ICheckCard2, which
                    // checks only for null.
                    if (cardNO.isNullOrEmpty() || track2.isNullOrEmpty()) {
                        checkCardItem(listener, timeOut)
                    } else {
                        listener.onSuccess(CheckCardResponse(
                            pan = cardNO,
                            track2 = track2
                        ))
                    }
                }

                override fun onGetTrackFail() {
                    // Waits 200 ms on the callback thread, then re-arms the search with the same
                    // timeOut; there is no retry limit, so this runs until a read succeeds or the
                    // search is canceled or fails.
                    Thread.sleep(200)
                    checkCardItem(listener, timeOut)
                    logPos("GetTrackFail")
                }

                override fun onTimeout() {
                    Thread.sleep(200)
                    checkCardItem(listener, timeOut)
                    logPos("GetTimeOut")
                }

                override fun onCanceled() {
                    listener.onFailure("Check card canceled!")
                }

                override fun onError(errorcode: Int) {
                    listener.onFailure("Check card failed with error code:$errorcode")
                }
            })
        }


        @Throws(RemoteException::class)
        override fun cancelCheckCard(): Boolean = aidlMagCard.close()

    }
}
