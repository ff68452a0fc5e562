/*
 * Collects an index and a four-character PIN for each of two card applets, A and C, and then runs
 * a chain of APDU exchanges with the IC card reader. Each step builds a hex command through
 * commandHandler and sends it with sendAPDU. When the response ends in 9000, the step stores the
 * data before that status word with a save function and launches the next step. The order is:
 * verify PIN A, read the public key and then the private key at index A, select applet C, verify
 * PIN C, and read six keys at index C. The chain then records the C index, sets a flag and
 * navigates to the main screen. Any other status, reader failure or timeout leaves the chain
 * stopped at that step.
 */
package com.cylanex.t1sdk.card.smartCard

import android.content.Context
import android.text.InputType
import android.view.Gravity
import android.view.View
import android.widget.Toast

import androidx.annotation.LayoutRes
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import com.cylanex.t1sdk.R
import com.cylanex.t1sdk.T1Activity
import com.cylanex.t1sdk.card.smartCard.commands.BaseCommandHandler
import com.cylanex.t1sdk.card.smartCard.commands.FanavaCommand
import com.cylanex.t1sdk.card.smartCard.commands.PardakhtNovinCommand
import com.cylanex.t1sdk.card.smartCard.commands.SadadCommand
import com.cylanex.t1sdk.card.smartCard.commands.SadadCommandHandler
import com.cylanex.t1sdk.util.base.BaseFragment
import com.cylanex.t1sdk.util.utility.findString
import com.cylanex.t1sdk.util.utility.logPos
import com.cylanex.t1sdk.util.utility.toast
import com.cylanex.t1sdk.util.utility.views.AmountTextView
import com.cylanex.t1sdk.util.utility.views.ResultButtonView
import com.cylanex.t1sdk.util.utility.zlh.library.ZLH
import com.cylanex.t1sdk.util.utility.zlh.saveSadadDataKey
import com.cylanex.t1sdk.util.utility.zlh.saveSadadInitDataKey
import com.cylanex.t1sdk.util.utility.zlh.saveSadadInitMacKey
import com.cylanex.t1sdk.util.utility.zlh.saveSadadInitPinKey
import com.cylanex.t1sdk.util.utility.zlh.saveSadadMacKey
import com.cylanex.t1sdk.util.utility.zlh.saveSadadPrivateKey
import com.cylanex.t1sdk.util.utility.zlh.saveSadadPublicKey
import com.cylanex.t1sdk.util.utility.zlh.saveSadadTerminalMasterKey

import db.DataBaseManager

import hardware.IDeviceListener
import hardware.checkCard.ICheckICCard

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import manager.T1Manager

import transaction.ISO8583.util.BytesUtils
import transaction.base.enums.Flavour

/**
 * The layout resource can be passed to the constructor; by default it is the Sadad smart-card PIN
 * layout, and getLayoutRes hands it to BaseFragment.
 */
class SadadSmartCardPinFragment(@LayoutRes private val layoutRes : Int = R.layout.fragment_sadad_smart_card_pin) :
    BaseFragment() {

    override fun getLayoutRes(): Int = layoutRes

    /**
     * Assigned in onAttach by casting the context, so attaching this fragment to any other
     * activity type throws ClassCastException.
     */
    private lateinit var activity: T1Activity
    /**
     * Builds the hex command strings for every step. It is chosen once per attach and then cast to
     * SadadCommandHandler at each use.
     */
    private lateinit var commandHandler : BaseCommandHandler

    /**
     * The index fields are parsed with toInt() before each key read; the four PIN and index fields
     * are lateinit and exist only after initViews has run.
     */
    private lateinit var cardAIndex : AmountTextView
    private lateinit var cardAPin : AmountTextView
    private lateinit var cardCIndex : AmountTextView
    private lateinit var cardCPin : AmountTextView

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity = context as T1Activity
        // Every step casts this handler to SadadCommandHandler, so with no flavour matched the
        // Sadad commands are used.
        commandHandler = when {
            "parsian" == Flavour.FANAVA.pspName -> {
                // Both conditions compare a fixed string with an enum's pspName, so the branch
                // taken depends only on those enum values and not on anything the user enters.
                FanavaCommand()
            }
            "parsian" == Flavour.SADAD.pspName -> {
                SadadCommand()
            }
            else -> {
                SadadCommand()
            }
        }
    }

    /**
     * initViews only launches a coroutine and returns its Job, so this suspend function finishes
     * before the views are built.
     */
    override suspend fun onAfterViewCreated(view: View) {
        initViews()
    }

    /**
     * The views are built once the lifecycle reaches RESUMED. The lateinit fields are assigned
     * only inside this block, so the steps can read them only after a confirm press, which itself
     * needs the button created here.
     */
    private fun initViews() = lifecycleScope.launchWhenResumed {
        requireView().findViewById<View>(R.id.llCardAIndexSmartCardPinFragment).let {
            // Phone keypad, at most two characters. For example, "07" is parsed to 7 when the A
            // keys are read.
            cardAIndex = AmountTextView(
                it,
                titleText = findString(R.string.enterCardAIndex),
                inputHint = "- -",
                textColor = R.color.black,
                maxLength = 2,
                inputType = InputType.TYPE_CLASS_PHONE,
                priceTitleVisibility = false,
                gravity = Gravity.CENTER
            )
        }
        requireView().findViewById<View>(R.id.llCardAPinSmartCardPinFragment).let {
            // Masked text of at most four characters. getFineText() of this field goes unchanged
            // to applyAPasswordA.
            cardAPin = AmountTextView(
                it,
                titleText = findString(R.string.enterCardAPin),
                inputHint = "- - - -",
                maxLength = 4,
                inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD,
                textColor = R.color.black,
                priceTitleVisibility = false,
                gravity = Gravity.CENTER
            )
        }
        requireView().findViewById<View>(R.id.llCardCIndexSmartCardPinFragment).let {
            cardCIndex = AmountTextView(
                it,
                titleText = findString(R.string.enterCardCIndex),
                inputHint = "- -",
                textColor = R.color.black,
                maxLength = 2,
                inputType = InputType.TYPE_CLASS_PHONE,
                priceTitleVisibility = false,
                gravity = Gravity.CENTER
            )
        }
        requireView().findViewById<View>(R.id.llCardCPinSmartCardPinFragment).let {
            cardCPin = AmountTextView(
                it,
                titleText = findString(R.string.enterCardCPin),
                inputHint = "- - - -",
                maxLength = 4,
                inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD,
                textColor = R.color.black,
                priceTitleVisibility = false,
                gravity = Gravity.CENTER
            )
        }
        requireView().findViewById<View>(R.id.btnEnterPinSmartCardFragment).let {
            // The button is not kept in a field. Its click runs the full input check, and only a
            // passing check starts the card chain.
            ResultButtonView(
                it,
                text = activity.findString(R.string.confirm),
                backgroundRes = R.drawable.bg_button_indigo,
                textSize = 22,
                iconTint = R.color.white,
                onClick = {
                    if (checkInputKeyValid())
                        startService()
                    else
                        toast("پارامتر های ورودی اشتباه می باشد.")
                }
            )
        }
    }

    /**
     * Entry point of the chain; it only launches the first step, and each later step is launched
     * by the success branch of the step before it.
     */
    private fun startService() = lifecycleScope.launchWhenResumed {
        verifyAppletAPass()
    }

    // Each step sends one APDU; a response ending in the status word "9000" moves on to the next step.
    private fun verifyAppletAPass() = lifecycleScope.launchWhenResumed {
        (commandHandler as SadadCommandHandler).applyAPasswordA(cardAPin.getFineText()).also {
            // hexStringToBytes turns the handler's hex command into the raw APDU bytes that the
            // reader sends.
            sendAPDU(BytesUtils.hexStringToBytes(it)) { response ->
                logPos(this, "Verify Applet A Pass ->> $response")
                // A response without the 9000 status word ends the chain silently, apart from the
                // log line above.
                if (response.endsWith("9000")) {
                    // With status 9000, a leading "01" means the PIN was accepted. Otherwise
                    // characters 2 to 4 of the response are shown in the message as the attempts
                    // left, e.g. "00039000" shows "03", and a bare "9000" shows "00".
                    if (response.startsWith("01"))
                        selectPublicKeyFromAppletA()
                    else {
                        Toast.makeText(
                            requireContext(),
                            "رمز کارت اول اشتباه میباشد. تعداد دفعات قابل تست:${
                                response.substring(
                                    2,
                                    4
                                )
                            }",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            }
        }
    }

    private fun selectPublicKeyFromAppletA() = lifecycleScope.launchWhenResumed {
        (commandHandler as SadadCommandHandler).getPublicKeyFromAppletA(cardAIndex.getFineText().toInt()).also {
            // cardAIndex is parsed again here. checkInputKeyValid has already rejected text that
            // toIntOrNull cannot parse, so toInt() does not throw at this point.
            sendAPDU(BytesUtils.hexStringToBytes(it)) { response ->
                logPos(this, response)
                if (response.endsWith("9000")) {
                    // Dropping the last four hex characters removes the two-byte status word, e.g.
                    // "AB12CD9000" stores "AB12CD". A response that is exactly "9000" stores an
                    // empty string.
                    response.substring(
                        0,
                        response.length - 4
                    ).let { publicKey ->
                        saveSadadPublicKey(publicKey)
                        // The public key is saved before the private-key request is sent, so a
                        // failure later in the chain still leaves it stored.
                        selectPrivateKeyFromAppletA()
                    }
                }
            }
        }
    }

    private fun selectPrivateKeyFromAppletA() = lifecycleScope.launchWhenResumed {
        (commandHandler as SadadCommandHandler).getPrivateKeyFromAppletA(cardAIndex.getFineText().toInt()).also {
            sendAPDU(BytesUtils.hexStringToBytes(it)) { response ->
                logPos(this, "Private key status ->> ${response.takeLast(4)}")
                if (response.endsWith("9000")) {
                    response.substring(
                        0,
                        response.length - 4
                    ).let { privateKey ->
                        saveSadadPrivateKey(privateKey)
                        // Applet C is selected only after both A keys have been saved.
                        selectAppletC()
                    }
                }
            }
        }
    }

    /**
     * The only step that sends no user input; it builds its command from the handler alone.
     */
    private fun selectAppletC() = lifecycleScope.launchWhenResumed {
        (commandHandler as SadadCommandHandler).selectCommandC().also {
            sendAPDU(BytesUtils.hexStringToBytes(it)) { response ->
                logPos(this, response)
                if (response.endsWith("9000")) {
                    verifyPinC()
                }
            }
        }
    }

    private fun verifyPinC() = lifecycleScope.launchWhenResumed {
        (commandHandler as SadadCommandHandler).applyPasswordC(cardCPin.getFineText()).also {
            sendAPDU(BytesUtils.hexStringToBytes(it)) { response ->
                logPos(this, response)
                if (response.endsWith("9000")) {
                    // Same acceptance rule as PIN A: status 9000 together with a leading "01". Any
                    // other 9000 response shows the attempts left for the second card.
                    if (response.startsWith("01"))
                        getTerminalMasterKey()
                    else {
                        Toast.makeText(
                            requireContext(),
                            "رمز کارت دوم اشتباه میباشد. تعداد دفعات قابل تست:${
                                response.substring(
                                    2,
                                    4
                                )
                            }",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            }
        }
    }

    private fun getTerminalMasterKey() = lifecycleScope.launchWhenResumed {
        (commandHandler as SadadCommandHandler).getInitMasterKey(cardCIndex.getFineText().toInt()).also {
            sendAPDU(BytesUtils.hexStringToBytes(it)) { response ->
                logPos(this, "Terminal master key status ->> ${response.takeLast(4)}")
                if (response.endsWith("9000")) {
                    response.substring(
                        0,
                        response.length - 4
                    ).let { terminalMasterKey ->
                        saveSadadTerminalMasterKey(terminalMasterKey)
                        getMacKey()
                    }
                }
            }
        }
    }

    private fun getMacKey() = lifecycleScope.launchWhenResumed {
        (commandHandler as SadadCommandHandler).getInitMacKey(cardCIndex.getFineText().toInt()).also {
            sendAPDU(BytesUtils.hexStringToBytes(it)) { response ->
                logPos(this, "MAC key status ->> ${response.takeLast(4)}")
                if (response.endsWith("9000")) {
                    response.substring(
                        0,
                        response.length - 4
                    ).let { macKey ->
                        saveSadadMacKey(macKey)
                        getDataKey()
                    }
                }
            }
        }
    }

    private fun getDataKey() = lifecycleScope.launchWhenResumed {
        (commandHandler as SadadCommandHandler).getInitDataKey(cardCIndex.getFineText().toInt()).also {
            sendAPDU(BytesUtils.hexStringToBytes(it)) { response ->
                logPos(this, "Data key status ->> ${response.takeLast(4)}")
                if (response.endsWith("9000")) {
                    response.substring(
                        0,
                        response.length - 4
                    ).let { dataKey ->
                        saveSadadDataKey(dataKey)
                        getInitPinKey()
                    }
                }
            }
        }
    }

    private fun getInitPinKey() = lifecycleScope.launchWhenResumed {
        (commandHandler as SadadCommandHandler).getMasterKey(cardCIndex.getFineText().toInt()).also {
            sendAPDU(BytesUtils.hexStringToBytes(it)) { response ->
                logPos(this, "Init PIN key status ->> ${response.takeLast(4)}")
                if (response.endsWith("9000")) {
                    response.substring(
                        0,
                        response.length - 4
                    ).let { pinKey ->
                        saveSadadInitPinKey(pinKey)
                        getInitMacKey()
                    }
                }
            }
        }
    }

    private fun getInitMacKey() = lifecycleScope.launchWhenResumed {
        (commandHandler as SadadCommandHandler).getMacKey(cardCIndex.getFineText().toInt()).also {
            sendAPDU(BytesUtils.hexStringToBytes(it)) { response ->
                logPos(this, "Init MAC key status ->> ${response.takeLast(4)}")
                if (response.endsWith("9000")) {
                    response.substring(
                        0,
                        response.length - 4
                    ).let { macKey ->
                        saveSadadInitMacKey(macKey)
                        getInitDataKey()
                    }
                }
            }
        }
    }

    private fun getInitDataKey() = lifecycleScope.launchWhenResumed {
        (commandHandler as SadadCommandHandler).getDataKey(cardCIndex.getFineText().toInt()).also {
            sendAPDU(BytesUtils.hexStringToBytes(it)) { response ->
                logPos(this, "Init data key status ->> ${response.takeLast(4)}")
                if (response.endsWith("9000")) {
                    response.substring(
                        0,
                        response.length - 4
                    ).let { dataKey ->
                        saveSadadInitDataKey(dataKey)
                        // The success toast, the stored index, the flag and the navigation all
                        // happen only after all eight keys of both applets have been saved.
                        toast("عملیات کارت با موفقیت انجام شد.")
                        // The index is saved from getText(), while every command above used
                        // getFineText().toInt(), so what is stored is whatever getText() returns
                        // for that field.
                        DataBaseManager.saveMasterKeyIndex(cardCIndex.getText())
                        // The flag is written only on this success path. An earlier failure leaves
                        // any keys already saved in place without setting it.
                        ZLH.put("zlhMasterKeyInjected", true)
                        findNavController().navigate(SadadSmartCardPinFragmentDirections.actionPinFragmentToMainFragment())
                    }
                }
            }
        }
    }

    // Sends the APDU to the IC card reader on an IO coroutine and hands the hex response back on the lifecycle scope.
    private fun sendAPDU(apdu: ByteArray, onResponse: (String) -> Unit) =
        CoroutineScope(Dispatchers.IO).launch {
            // The IO scope here is not tied to the fragment. The callbacks below relaunch on
            // lifecycleScope, which runs onResponse on the main thread and does not run it once
            // the fragment's lifecycle is destroyed.
            T1Manager.icCard.sendApdu(
                apdu,
                object : IDeviceListener<ICheckICCard.CheckICCardResponse> {
                    override fun onSuccess(icapduResponse: ICheckICCard.CheckICCardResponse) {
                        // Only the last four hex characters, the status word, are logged.
                        logPos(
                            this,
                            "card reader page == ic card apdu success status=" + BytesUtils.bytesToHex(
                                icapduResponse.result
                            ).takeLast(4)
                        )
                        // The whole result, status word included, is passed on as hex. "9000" has
                        // no letters, so the status checks do not depend on the letter case that
                        // bytesToHex produces, but the stored keys keep that case.
                        this@SadadSmartCardPinFragment.lifecycleScope.launch {
                            onResponse(
                                BytesUtils.bytesToHex(icapduResponse.result)
                            )
                        }
                    }

                    // On failure or timeout onResponse never runs. The chain stops at this step
                    // and the user is shown a message.
                    override fun onFailure(s: String) {
                        logPos(this, "card reader page == ic card apdu failure message=$s")
                        this@SadadSmartCardPinFragment.lifecycleScope.launch {
                            toast("ارتباط با کارت ناموفق بود.")
                        }
                    }

                    // A timeout gets the same message as a failure and, like it, never calls
                    // onResponse.
                    override fun onTimeOut() {
                        logPos(this, "card reader page == ic card apdu time out")
                        this@SadadSmartCardPinFragment.lifecycleScope.launch {
                            toast("ارتباط با کارت ناموفق بود.")
                        }
                    }
                })
        }

    /**
     * The PIN fields allow at most four characters, so length > 3 requires all four. The index
     * fields must parse as integers, so the later toInt() calls succeed.
     */
    private fun checkInputKeyValid(): Boolean =
        (cardAIndex.getFineText().toIntOrNull() != null && cardAPin.getFineText().isNotEmpty() && (cardAPin.getFineText().length > 3) &&
                cardCIndex.getFineText().toIntOrNull() != null && cardCPin.getFineText().isNotEmpty() && (cardCPin.getFineText().length > 3))
}
