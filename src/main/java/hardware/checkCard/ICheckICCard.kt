/*
 * Wraps an AidlICCard chip-card reader. openCheckCard, resetAPDU and cancelCheckCard only log what
 * the reader returns. sendApdu and selectApplet check isExist, exchange one APDU and hand the
 * reply to an IDeviceListener, or report a fixed failure message when no card is present.
 */
package hardware.checkCard

import android.os.RemoteException
import com.cylanex.t1sdk.util.utility.logPos
import com.obtatec.cloudpos.aidl.iccard.AidlICCard
import hardware.IDeviceListener
import transaction.ISO8583.util.BytesUtils

interface ICheckICCard {
    fun openCheckCard()

    @Throws(RemoteException::class)
    fun cancelCheckCard()

    fun resetAPDU()

    @Throws(RemoteException::class)
    fun isExist() : Boolean

    fun sendApdu(data: ByteArray, listener: IDeviceListener<CheckICCardResponse>)

    fun selectApplet(data: ByteArray,listener: IDeviceListener<CheckICCardResponse>)


    /**
     * A data class compares array properties by reference, so equals and hashCode are overridden
     * to use contentEquals and contentHashCode; two responses holding the same bytes are then
     * equal.
     */
    data class CheckICCardResponse(
        val result: ByteArray
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as CheckICCardResponse

            if (!result.contentEquals(other.result)) return false

            return true
        }

        override fun hashCode(): Int {
            return result.contentHashCode()
        }
    }

    class CheckICCard private constructor(
        private val aidlICCard: AidlICCard
    ) : ICheckICCard {

        companion object {
            fun getInstance(aidlICCard: AidlICCard) = CheckICCard(
                    aidlICCard
            )
        }

        override fun selectApplet(data: ByteArray, listener: IDeviceListener<CheckICCardResponse>) {
            logPos(this,"isIcCardExist :" + aidlICCard.isExist());
            if (aidlICCard.isExist()) {
                var result = aidlICCard.apduComm(data)
                // A null or empty reply is replaced with two zero bytes, so the listener never
                // receives an empty array.
                if (result == null || result.isEmpty()) {
                    result = ByteArray(2)
                    for(i in 0 .. 1) {
                        result[i] = 0
                    }
                    listener.onSuccess(CheckICCardResponse(result))
                } else {
                    listener.onSuccess(CheckICCardResponse(result))
                }
            } else {
                listener.onFailure("کارت یافت نشد! ")
            }
        }

        /**
         * Follows the same path as selectApplet without the presence log; only the failure message
         * differs.
         */
        override fun sendApdu(data: ByteArray, listener: IDeviceListener<CheckICCardResponse>) {
            if (aidlICCard.isExist()) {
                var result = aidlICCard.apduComm(data)
                if (result == null || result.isEmpty()) {
                    result = ByteArray(2)
                    for(i in 0 .. 1) {
                        result[i] = 0
                    }
                    listener.onSuccess(CheckICCardResponse(result))
                } else {
                    listener.onSuccess(CheckICCardResponse(result))
                }
            } else {
                listener.onFailure("ارتباط برقرار نشد!")
            }
        }

        override fun openCheckCard() {
            // The boolean from open() is only logged; the caller gets no result.
            logPos(this,"openIcCard : " + aidlICCard.open());
        }

        override fun resetAPDU() {
           // The bytes from reset(0) are turned into a string by bcd2str only for this log;
           // nothing is returned.
           logPos(
                this,
                "ResetIcCard:" + BytesUtils.bcd2str(aidlICCard.reset(0))
            )
       }

        @Throws(RemoteException::class)
        override fun isExist(): Boolean = aidlICCard.isExist()

        @Throws(RemoteException::class)
        override fun cancelCheckCard() {
            // The result of close() is only logged; a RemoteException still reaches the caller.
            logPos(this,"closeIcCard :" + aidlICCard.close());
        }


    }

}
