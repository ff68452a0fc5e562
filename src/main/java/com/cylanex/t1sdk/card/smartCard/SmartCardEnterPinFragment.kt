/*
 * Collects a card PIN from the user, sends it to the inserted IC card as an APDU, and on a
 * successful reply reads encrypted keys from the card and loads them into the pin pad. initViews
 * copies the PIN field into the shared pass field and wires the confirm button to startService,
 * which picks a key-reading path by the command handler's type or by flavour. All card traffic
 * goes through sendAPDU, and its hex responses come back on the fragment's lifecycle scope, so
 * each follow-up command is chained inside the previous command's callback. Every successful path
 * ends in injectKey, which loads the keys, stores a flag and navigates to the main screen.
 */
package com.cylanex.t1sdk.card.smartCard

import android.content.Context
import android.util.Base64
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.cylanex.t1sdk.R
import com.cylanex.t1sdk.T1Activity
import com.cylanex.t1sdk.card.smartCard.commands.CommandHandler
import com.cylanex.t1sdk.card.smartCard.commands.FanavaCommand
import com.cylanex.t1sdk.card.smartCard.commands.PardakhtNovinCommand
import com.cylanex.t1sdk.card.smartCard.commands.PardakhtNovinCommandHandler
import com.cylanex.t1sdk.util.base.BaseFragment
import com.cylanex.t1sdk.util.utility.findNavControllerSafely
import com.cylanex.t1sdk.util.utility.findString
import com.cylanex.t1sdk.util.utility.logPos
import com.cylanex.t1sdk.util.utility.textChanges
import com.cylanex.t1sdk.util.utility.toast
import com.cylanex.t1sdk.util.utility.views.ResultButtonView
import com.cylanex.t1sdk.util.utility.zlh.library.ZLH
import hardware.DeviceManager
import hardware.IDeviceListener
import hardware.checkCard.ICheckICCard
import java.math.BigInteger
import java.security.KeyFactory
import java.security.PrivateKey
import java.security.PublicKey
import java.security.spec.RSAPrivateKeySpec
import java.security.spec.RSAPublicKeySpec
import javax.crypto.Cipher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import transaction.ISO8583.util.BytesUtils
import transaction.base.enums.Flavour

/**
 * The layout resource can be replaced through the constructor, and getLayoutRes returns whatever
 * was passed.
 */
class SmartCardEnterPinFragment(
    private val layoutRes: Int = R.layout.fragment_smart_card_enter_pin
) : BaseFragment() {

    override fun getLayoutRes(): Int = layoutRes

    private lateinit var activity: T1Activity
    private lateinit var icCard: ICheckICCard

    private lateinit var commandHandler: CommandHandler

    /**
     * Mirrors the PIN field's text. The textChanges collector writes it, and the confirm button
     * and startService read it.
     */
    var pass = ""

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity = getActivity() as T1Activity
        icCard = DeviceManager.getIcCardManager()
        // FanavaCommand is chosen only when the literal "parsian" equals the FANAVA flavour's
        // pspName; otherwise PardakhtNovinCommand is used. startService and injectKey branch on
        // the same literal comparison.
        commandHandler = if ("parsian" == Flavour.FANAVA.pspName) FanavaCommand() else PardakhtNovinCommand()
    }

    override suspend fun onAfterViewCreated(view: View) {
        initViews()
    }

    /**
     * launchWhenResumed suspends the block until the fragment is resumed, so the view lookups
     * below run against a created view.
     */
    private fun initViews() = lifecycleScope.launchWhenResumed {

        (view?.findViewById<TextView>(R.id.pinFlavourName) as TextView).text =
            when ("parsian") {
                Flavour.FANAVA.pspName -> "فناوا"
                Flavour.PARSIAN.pspName -> "پارسیان"
                Flavour.PARDAKHT_NOVIN.pspName -> "پرداخت نوین"
                Flavour.SADAD.pspName -> "صداد"
                else -> ""
            }

        val edt = view?.findViewById<EditText>(R.id.edtEnterPassSmartCardPinFragment)!!
        // The collection is launched in the launchWhenResumed coroutine's scope, so it stops when
        // that coroutine is cancelled.
        edt.textChanges()
            .onEach {
                pass = it.toString()
            }.launchIn(this)


        ResultButtonView(
            view = view?.findViewById<View>(R.id.btnEnterPinSmartCardFragment)!!,
            text = activity.findString(R.string.confirm),
            backgroundRes = R.drawable.bg_button_indigo,
            textSize = 22,
            iconTint = R.color.white
        ) {
            // The PIN must have at least four characters. For example, "123" only shows a toast
            // and nothing is sent to the card.
            if(pass.length>3){
                startService()
            }else{
                toast("رمز را به صورت صحیح وارد نمایید.")
            }
        }
    }

    fun startService() = lifecycleScope.launchWhenResumed {
        // Re-fetches the card manager in case this runs before onAttach has set it.
        if (!::icCard.isInitialized) {
            icCard = DeviceManager.getIcCardManager()
        }

        // The handler returns the PIN command as a hex string, which is converted to raw bytes
        // before sending.
        val cmd = commandHandler.applyPinCommand(pass)
        sendAPDU(data = BytesUtils.hexStringToBytes(cmd)) {
            logPos("pin res=$it")
            // "9000" is the card's success status word
            if (it.endsWith("9000")) {
                // A PardakhtNovinCommandHandler reads both keys. Otherwise the Fanava key is read
                // only on the flavour match, and if neither applies, nothing happens after a
                // correct PIN.
                if (commandHandler is PardakhtNovinCommandHandler) {
                    selectPardakhtNovinKeys()
                } else if ("parsian" == Flavour.FANAVA.pspName) {
                    selectFanavaKey1()
                }
            } else {
                val edt = view?.findViewById<EditText>(R.id.edtEnterPassSmartCardPinFragment) as EditText
                edt.setText("")
                toast("رمز وارد شده صحیح نمیباشد.")
            }
        }
    }

    fun selectFanavaKey1() = lifecycleScope.launchWhenResumed {
        // On 9000, the reply without its 4-hex-character status is passed to injectKey as the main
        // key, and the fixed hex string goes to loadTEK on the Fanava path.
        sendAPDU(data = BytesUtils.hexStringToBytes("B4C1000000")) {
            logPos("select key1 res=$it")
            if (it.endsWith("9000")) {
                injectKey(it.substring(0, it.length - 4), "1005A0B11125B1A61005A0B11125B1A6")
            } else {
                // status "61xx": more response data is available, xx gives its length
                val res = it.substring(it.length - 4, it.length - 2)
                if (res == "61") {
                    selectFanavaKey2(it.substring(it.length - 2, it.length))
                } else {
                    toast("خطا در دریافت کلید از کارت.")
                }
            }
        }
    }

    fun selectFanavaKey2(len: String) = lifecycleScope.launchWhenResumed {
        // A reply without 9000 here ends silently, with no toast and no navigation.
        sendAPDU(data = BytesUtils.hexStringToBytes("00C00000$len")) {
            logPos("select key2 res=$it")
            if (it.endsWith("9000")) {
                injectKey(it.substring(0, it.length - 4), "1005A0B11125B1A61005A0B11125B1A6")
            }
        }
    }

    /**
     * Uses plain launch rather than launchWhenResumed. The master-key request is sent from inside
     * the factory-key callback whatever that reply's status, so the two requests always run in
     * that order.
     */
    fun selectPardakhtNovinKeys() = lifecycleScope.launch {

        var factoryKey = ""
        sendAPDU(data = BytesUtils.hexStringToBytes((commandHandler as PardakhtNovinCommandHandler).selectFactoryKeyCommand())) {

            if (it.endsWith("9000")) {
                val key = createPrivateKey()
                // Strips the status word, decrypts the rest with the embedded RSA key and
                // hex-encodes the result.
                factoryKey = BytesUtils.bytesToHex(decryptRSA(key, BytesUtils.hexStringToBytes(it.substring(0, it.length - 4))))
                // the key is held in the last 32 hex characters of the decrypted block
                factoryKey = factoryKey.substring(factoryKey.length - 32, factoryKey.length)
                logPos("pardakht-novin final factory key decrypted")
            }

            sendAPDU(data = BytesUtils.hexStringToBytes(commandHandler.selectMasterKeyCommand())) {
                if (it.endsWith("9000")) {
                    val key = createPrivateKey()
                    var decryptedKey = BytesUtils.bytesToHex(decryptRSA(key, BytesUtils.hexStringToBytes(it.substring(0, it.length - 4))))
                    decryptedKey = decryptedKey.substring(decryptedKey.length - 32, decryptedKey.length)
                    logPos("pardakht-novin final master key decrypted")
                    injectKey(decryptedKey, factoryKey)
                }
            }
        }
    }

    /**
     * Each call starts its own coroutine on the IO dispatcher and waits 150 ms before sending. The
     * result bytes are converted with bcd2str into the hex string that callers check for a
     * trailing "9000".
     */
    fun sendAPDU(data: ByteArray, onResponse: (String) -> Unit) = CoroutineScope(Dispatchers.IO).launch {
        delay(150L)
        icCard.sendApdu(
            data,
            object : IDeviceListener<ICheckICCard.CheckICCardResponse> {
                override fun onSuccess(response: ICheckICCard.CheckICCardResponse) {
                    logPos("card reader page == ic card apdu success result=" + BytesUtils.bcd2str(response.result))
                    // onResponse runs on the lifecycle scope, which uses the main dispatcher, so
                    // callbacks can touch views and show toasts.
                    lifecycleScope.launch {
                        onResponse(BytesUtils.bcd2str(response.result))
                    }
                }

                override fun onFailure(message: String) {
                    logPos("card reader page == ic card apdu failure message=$message")
                    // On failure or timeout, only a toast is shown and onResponse is never called,
                    // so the rest of the command chain stops here.
                    lifecycleScope.launch {
                        toast("خطا در ارتباط با کارت.")
                    }
                }

                override fun onTimeOut() {
                    logPos("card reader page == ic card apdu time out")
                    lifecycleScope.launch {
                        toast("خطا در ارتباط با کارت.")
                    }
                }
            }
        )
    }

    fun injectKey(encryptedMainKey: String, encryptedFactoryKey: String) {
        // The main key is always loaded. The TEK is loaded only when one of the two flavour
        // comparisons below matches.
        DeviceManager.getPinPadManager().loadEncryptMainKey(BytesUtils.hexStringToBytes(encryptedMainKey))
        if ("parsian" == Flavour.FANAVA.pspName) {
            DeviceManager.getPinPadManager().loadTEK(BytesUtils.hexStringToBytes(encryptedFactoryKey))
        } else if ("parsian" == Flavour.PARDAKHT_NOVIN.pspName) {
            DeviceManager.getPinPadManager().loadTEK(BytesUtils.hexStringToBytes(encryptedFactoryKey))
        }

        // Records in ZLH storage that the master key has been injected.
        ZLH.put("zlhMasterKeyInjected", true)
        logPos("inject keys has been has been successfully completed")

        val navController = findNavControllerSafely()
        // Navigation happens only if a NavController is found; otherwise the keys stay loaded and
        // the screen does not change.
        navController?.navigate(SmartCardEnterPinFragmentDirections.pinCardToMainFragment())
    }

    /**
     * Builds an RSA private key from the embedded Base64 modulus and private exponent.
     */
    fun createPrivateKey(): PrivateKey {
        val modulus =
            "fdUMTGJkFe8Ys//rFEySRgEmSg5VMEXxGfcMkjCofrg+ymhKTiSb6OoZtwI6lEuqefaTngUM5f712hQSpqGeqybJq0dDoTeSamckDtjk9OV1sUOkaJLx3kftQMM8870Ot301mTX439Znmfyzb1YCBCseJdL9EGJc+nN0vcLxb0c="

        // Going through hex before BigInteger(…, 16) makes both numbers non-negative, even when
        // the first decoded byte has its top bit set.
        val modulusHex = BytesUtils.bytesToHex(Base64.decode(modulus, Base64.DEFAULT))
        val privateExponentHex = BytesUtils.bytesToHex(
            Base64.decode(
                "B0F4sxLdWJJv5zkzkfkUWisIzS5kZSMzUt72/5sErEHthPhciIL95oFROEdNn215iAza2DrMUprQDGIp7SfWoUy9zKi8KUZypl0bncXCHNbT9AJatvVZL8N/BLwWc/CEa1MhmvXpyBtpNlVP8E064Q0B9jpFCfeIPz9VajqZhZE=",
                Base64.DEFAULT
            )
        )
        val privateKeySpec = RSAPrivateKeySpec(
            BigInteger(modulusHex, 16),
            BigInteger(privateExponentHex, 16)
        )
        val keyFactory = KeyFactory.getInstance("RSA")

        return keyFactory.generatePrivate(privateKeySpec)
    }

    private fun createPublicKey(modulus: String, exponent: String): PublicKey {
        val publicKeySpec = RSAPublicKeySpec(
            BigInteger(modulus, 16),
            BigInteger(exponent, 16)
        )
        val keyFactory = KeyFactory.getInstance("RSA")

        return keyFactory.generatePublic(publicKeySpec)
    }

    fun decryptRSA(privateKey: PrivateKey, data: ByteArray): ByteArray {
        // With NoPadding, the output is a full modulus-length block, with the key material
        // right-aligned at its end. This is why callers keep only the last 32 hex characters.
        // Input must not be longer than the modulus.
        val cipher: Cipher = Cipher.getInstance("RSA/ECB/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, privateKey)
        return cipher.doFinal(data)
    }
}
