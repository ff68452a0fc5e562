/*
 * Wraps a bound pinpad service to load keys, compute MACs, decrypt data and collect a PIN typed on
 * the terminal keypad. PinPad holds the service handle and an Android Context. getPin reads the
 * screen orientation, builds a request bundle, and in the non-portrait case also passes the
 * caller's buttons so their screen rectangles can be encoded into a byte layout. Service callbacks
 * are relayed to an IPinPadListener, and the confirmed PIN bytes are converted to text before
 * onSuccess. The key loaders, getMac and getPinParam all address index 0x01.
 */
package hardware.pin

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.os.RemoteException
import android.view.View
import android.widget.Button
import com.cylanex.t1sdk.util.utility.logPos
import com.cylanex.t1sdk.util.utility.enums.ProjectBuildType
import com.obtatec.cloudpos.aidl.pinpad.AidlPinpad
import com.obtatec.cloudpos.aidl.pinpad.GetPinListener
import transaction.ISO8583.util.BytesUtils

interface IPinPad {
    fun loadMainKey(key: ByteArray): Boolean

    @Throws(RemoteException::class)
    fun loadWorkKey(type: Int, key: ByteArray): Boolean

    fun getPin(cardNumber: String, btn: List<View>, listener: IPinPadListener<String>)

    fun getMac(data: ByteArray): ByteArray

    fun loadEncryptMainKey(key: ByteArray)

    fun loadTEK(key: ByteArray)

    @Throws(RemoteException::class)
    fun dCryptByTdk(data: ByteArray): ByteArray

    fun stopGetPin()

    /**
     * The constructor is private, so instances come from getInstance. A null primaryContext leaves
     * context uninitialized, and getPin then throws UninitializedPropertyAccessException on its
     * first access to context.
     */
    class PinPad private constructor(
        private val aidlPinpad: AidlPinpad,
        primaryContext: Context?
    ) : IPinPad {
        // Only the PIN path reads this field, for orientation, display size and status bar height.
        // Key loading, MAC and decryption never use it.
        @SuppressLint("StaticFieldLeak")
        private lateinit var context: Context
        // Sent as both index arguments of loadWorkKey and as wkeyid by getPinParam. getMac,
        // loadEncryptMainKey, loadTEK and dCryptByTdk repeat the literal 0x01, so changing this
        // field alone would make them stop matching.
        private val mWorkKeyIndex = 0x01

        init {
            if (primaryContext != null) this.context = primaryContext
        }

        // Loads into index mWorkKeyIndex, the same index loadWorkKey passes as its first index
        // argument.
        override fun loadMainKey(key: ByteArray): Boolean =
            aidlPinpad.loadMainkey(mWorkKeyIndex, key, null)

        // type is forwarded unchanged. A RemoteException propagates to the caller, unlike
        // stopGetPin, which catches it.
        @Throws(RemoteException::class)
        override fun loadWorkKey(type: Int, key: ByteArray): Boolean =
            aidlPinpad.loadWorkKey(type, mWorkKeyIndex, mWorkKeyIndex, key, null)

        override fun getPin(
            cardNumber: String,
            btn: List<View>,
            listener: IPinPadListener<String>
        ) {
            // This value is used only for the log line, and the branch below repeats the same
            // test. Missing resources or configuration count as not portrait.
            val isOrientationPortrait =
                context.resources != null && context.resources.configuration != null
                        && context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
            logPos(this, "orientation is : $isOrientationPortrait")
            // Portrait ignores btn. Any other orientation, including undefined, forwards btn to
            // getPinParam through the landscape path.
            if (context.resources != null && context.resources.configuration != null
                && context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
            ) getPortraitPinPad(cardNumber, listener)
            else getReverseLandscapePinPad(cardNumber, btn, listener)
        }

        // getPinParam receives its default empty button list here, and its layout step does not
        // run in portrait.
        private fun getPortraitPinPad(cardNumber: String, listener: IPinPadListener<String>) {
            aidlPinpad.getPin(
                getPinParam(cardNumber), object : GetPinListener.Stub() {
                    // A null pin from the service is passed on as an empty string, because the
                    // listener takes a non-null String.
                    override fun onInputKey(len: Int, pin: String?) {
                        listener.onInputKey(len, pin ?: "")
                        logPos(this, "inputKey : $len")
                    }

                    override fun onError(arg0: Int) {
                        listener.onFailure("Get pin failed with error code:$arg0")
                        logPos(this, "onError with Code :$arg0")
                    }

                    // The confirmed bytes go through BytesUtils.bcd2str before onSuccess, so the
                    // listener receives text.
                    override fun onConfirmInput(arg0: ByteArray) {
                        logPos(this, "confirmPin")
                        listener.onSuccess(BytesUtils.bcd2str(arg0))
                    }

                    // A cancel key press has its own listener callback, while onStopGetPin below
                    // is reported through onFailure.
                    override fun onCancelKeyPress() {
                        logPos(this, "onCancelKeyPressed")
                        listener.onCancelKeyboard()
                    }

                    override fun onStopGetPin() {
                        logPos(this, "onStopGetPin")
                        listener.onFailure("Get pin stopped!")
                    }

                    override fun onTimeout() {
                        logPos(this, "onTimeOut")
                        listener.onTimeOut()
                    }
                })
        }

        // Uses the same callback mapping as the portrait path. It first calls
        // setPinKeyboardMode(0) and passes buttons so getPinParam can attach their layout.
        private fun getReverseLandscapePinPad(
            cardNumber: String,
            buttons: List<View>,
            listener: IPinPadListener<String>
        ) {
            aidlPinpad.setPinKeyboardMode(0)
            aidlPinpad.getPin(
                getPinParam(cardNumber, buttons),
                object : GetPinListener.Stub() {
                    override fun onInputKey(len: Int, pin: String?) {
                        listener.onInputKey(len, pin ?: "")
                        logPos(this, "inputKey : $len")
                    }

                    override fun onError(arg0: Int) {
                        listener.onFailure("Get pin failed with error code:$arg0")
                        logPos(this, "onError with Code :$arg0")
                    }

                    override fun onConfirmInput(arg0: ByteArray) {
                        logPos(this, "confirmPin")
                        listener.onSuccess(BytesUtils.bcd2str(arg0))
                    }

                    override fun onCancelKeyPress() {
                        logPos(this, "onCancelKeyPress")
                        listener.onCancelKeyboard()
                    }

                    override fun onStopGetPin() {
                        logPos(this, "onStopGetPin")
                        listener.onFailure("Get pin stopped!")
                    }

                    override fun onTimeout() {
                        logPos(this, "onTimeout")
                        listener.onTimeOut()
                    }
                })
        }

        // A RemoteException is printed and swallowed, so callers see no exception whether or not
        // the stop reached the service.
        override fun stopGetPin() {
            try {
                aidlPinpad.stopGetPin()
            } catch (e: RemoteException) {
                e.printStackTrace()
            }
        }

        // Builds the request bundle with wkeyid mWorkKeyIndex, inputtimes 1, minlength 4,
        // maxlength 12 and the full card number as pan. buttons defaults to an empty list for the
        // portrait path.
        private fun getPinParam(cardNumber: String, buttons: List<View> = ArrayList()) =
            android.os.Bundle().apply {
                putInt("wkeyid", mWorkKeyIndex)
                putInt("keytype", 0x00)
                putInt("inputtimes", 1)
                putInt("minlength", 4)
                putInt("maxlength", 12)
                putString("pan", cardNumber)
                putString("input_pin_mode", "4")
                logPos(this, "BuildConfigType : nativeAppDebug")
                logPos(this, "ProjectBuildType Xamarin : ${ProjectBuildType.XAMARIN_APP.applicationName}")
                // A custom key layout is only supplied when the screen is not in portrait
                if ("nativeAppDebug".startsWith(ProjectBuildType.XAMARIN_APP.applicationName)
                    && !(context.resources != null && context.resources.configuration != null
                            && context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT)
                ) putByteArray("pin_key_layout", getKeyReverseLandscapeLayout(buttons))

            }

        private fun getPan(cardNo: String): String {
            val start = cardNo.length - 13
            val end = cardNo.length - 1
            val p = cardNo.substring(start, end)
            return "0000$p"
        }

        // Supplies an 8-byte buffer for the service to fill. Any result other than 0x00 returns an
        // empty array instead of throwing, so callers must check for size 0. wkeyid is the literal
        // 0x01, which currently equals mWorkKeyIndex.
        override fun getMac(data: ByteArray): ByteArray {
            logPos(this, "get mac data=${BytesUtils.bytesToHex(data)}")
            val bundle = Bundle()
            bundle.putInt("wkeyid", 0x01)
            bundle.putByteArray("data", data)
            bundle.putByteArray("random", null)
            bundle.putInt("type", 0x00)
            val mac = ByteArray(8)
            val result = aidlPinpad.getMac(bundle, mac)
            return if (result != 0x00) ByteArray(0) else mac
        }

        override fun loadEncryptMainKey(key: ByteArray) {
            // The literal 0x01 is passed for both index arguments.
            aidlPinpad.loadEncryptMainkey(0x01, 0x01, key, null)
        }

        override fun loadTEK(key: ByteArray) {
            aidlPinpad.loadTEK(0x01, key, null)
        }

        // The output buffer has the same length as the input and is returned as the service filled
        // it.
        @Throws(RemoteException::class)
        override fun dCryptByTdk(data: ByteArray): ByteArray {
            val result = ByteArray(data.size)
            aidlPinpad.cryptByTdk(0x01, 4, data, null, result)
            return result
        }

        // Each key takes 8 bytes: two big-endian corner coordinates of its on-screen rectangle
        private fun getKeyLayout(buttons: List<Button>): ByteArray {
            val pinKeyLayout = ByteArray(104)
            for (i in 0..12) {
                val keyLocation = IntArray(2)
                buttons[i].getLocationOnScreen(keyLocation)
                pinKeyLayout[i * 8] = getHighByte(keyLocation[0])
                pinKeyLayout[i * 8 + 1] = getLowByte(keyLocation[0])
                pinKeyLayout[i * 8 + 2] = getHighByte(keyLocation[1])
                pinKeyLayout[i * 8 + 3] = getLowByte(keyLocation[1])
                pinKeyLayout[i * 8 + 4] = getHighByte(keyLocation[0] + buttons[i].width)
                pinKeyLayout[i * 8 + 5] = getLowByte(keyLocation[0] + buttons[i].width)
                pinKeyLayout[i * 8 + 6] = getHighByte(keyLocation[1] + buttons[i].height)
                pinKeyLayout[i * 8 + 7] = getLowByte(keyLocation[1] + buttons[i].height)
            }
            return pinKeyLayout
        }

        private fun getKeyLandscapeLayout(buttons: List<View>): ByteArray {
            val pinKeyLayout = ByteArray(104)
            val dm = context.resources.displayMetrics
            var i = 0
            while (i <= buttons.size - 1) {
                val keyLocation = IntArray(2)
                buttons[i].getLocationOnScreen(keyLocation)
                pinKeyLayout[i * 8] =
                    getHighByte(dm.heightPixels - keyLocation[1] - buttons[i].height)
                pinKeyLayout[i * 8 + 1] =
                    getLowByte(dm.heightPixels - keyLocation[1] - buttons[i].height)
                pinKeyLayout[i * 8 + 2] = getHighByte(keyLocation[0])
                pinKeyLayout[i * 8 + 3] = getLowByte(keyLocation[0])
                pinKeyLayout[i * 8 + 4] = getHighByte(dm.heightPixels - keyLocation[1])
                pinKeyLayout[i * 8 + 5] = getLowByte(dm.heightPixels - keyLocation[1])
                pinKeyLayout[i * 8 + 6] =
                    getHighByte(keyLocation[0] + buttons[i].width)
                pinKeyLayout[i * 8 + 7] =
                    getLowByte(keyLocation[0] + buttons[i].width)
                i++
            }
            return pinKeyLayout
        }

        // Encodes each view as 8 bytes with the axes swapped and x mirrored across widthPixels
        // plus twice the status bar height: top y, mirrored left x, bottom y, mirrored right x.
        // Example: with widthPixels 1280 and a status bar of 24, the span is 1328, so a key at x
        // 100 with width 200 yields 1028 and 1228. More than 13 views overrun the 104-byte array,
        // and fewer leave trailing zeros.
        private fun getKeyReverseLandscapeLayout(buttons: List<View>): ByteArray {
            val pinKeyLayout = ByteArray(104)
            // When resources are null, dm!! below throws NullPointerException.
            val dm = context.resources?.displayMetrics
            logPos(
                this,
                "getKeyReverseLandscapeLayout : ButtonSize : ${buttons.size}"
            )
            var i = 0
            while (i <= buttons.size - 1) {
                val keyLocation = IntArray(2)
                // Coordinates are window-absolute screen pixels, so the views must already be laid
                // out to report real positions.
                buttons[i].getLocationOnScreen(keyLocation)
                pinKeyLayout[i * 8] = getHighByte(
                    keyLocation[1]
                )
                pinKeyLayout[i * 8 + 1] =
                    getLowByte(
                        keyLocation[1]
                    )
                pinKeyLayout[i * 8 + 2] = getHighByte(
                    (dm!!.widthPixels + getStatusBarHeight(context) * 2) - keyLocation[0] - buttons[i].width
                )
                pinKeyLayout[i * 8 + 3] = getLowByte(
                    (dm.widthPixels + getStatusBarHeight(context) * 2) - keyLocation[0] - buttons[i].width
                )
                pinKeyLayout[i * 8 + 4] =
                    getHighByte(keyLocation[1] + buttons[i].height)
                pinKeyLayout[i * 8 + 5] =
                    getLowByte(keyLocation[1] + buttons[i].height)
                pinKeyLayout[i * 8 + 6] = getHighByte(
                    dm.widthPixels + getStatusBarHeight(context) * 2 - keyLocation[0]
                )
                pinKeyLayout[i * 8 + 7] = getLowByte(
                    dm.widthPixels + getStatusBarHeight(context) * 2 - keyLocation[0]
                )
                i++
            }
            return pinKeyLayout
        }

        // Looks up the platform dimension status_bar_height. getIdentifier returns 0 when it is
        // not found, which leaves the result at 0 pixels.
        private fun getStatusBarHeight(context: Context): Int {
            var result = 0
            val resourceId =
                context.resources.getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId > 0) result = context.resources.getDimensionPixelSize(resourceId)
            return result
        }

        // Splits a coordinate into big-endian bytes and keeps only the low 16 bits. Example: 300 =
        // 0x012C gives a high byte of 0x01 and a low byte of 0x2C.
        private fun getHighByte(value: Int): Byte = (value and 0xff00 shr 8).toByte()
        private fun getLowByte(value: Int): Byte = (value and 0x00ff).toByte()

        companion object {
            // Each call creates a new PinPad, and nothing is cached.
            fun getInstance(aidlPinpad: AidlPinpad, primaryContext: Context?): PinPad =
                PinPad(aidlPinpad, primaryContext)
        }
    }
}
