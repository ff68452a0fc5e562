/*
 * Drives the smart-card entry screen. Once the view is ready it asks T1Manager for EMV access,
 * then opens and resets the IC card reader, selects a main applet, and then selects a
 * provider-specific applet whose command comes from a CommandHandler. Each card call reports
 * through an IDeviceListener. Results are passed back through lifecycleScope.launchWhenResumed, so
 * toasts and navigation run only while the fragment is resumed. A select-applet reply ending in
 * "9000" moves on to the PIN screen; failures and timeouts only show a toast.
 */
package com.cylanex.t1sdk.card.smartCard

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.cylanex.t1sdk.R
import com.cylanex.t1sdk.T1Activity
import com.cylanex.t1sdk.card.smartCard.commands.CommandHandler
import com.cylanex.t1sdk.card.smartCard.commands.FanavaCommand
import com.cylanex.t1sdk.card.smartCard.commands.PardakhtNovinCommand
import com.cylanex.t1sdk.util.base.BaseFragment
import com.cylanex.t1sdk.util.utility.logPos
import com.cylanex.t1sdk.util.utility.toast
import hardware.DeviceManager
import hardware.IDeviceListener
import hardware.checkCard.ICheckICCard
import hardware.checkCard.IEmv
import java.math.BigInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import manager.T1Manager
import transaction.ISO8583.util.BytesUtils
import transaction.base.enums.Flavour

class SmartCardEnterCardFragment(private val layoutRes: Int = R.layout.fragment_smart_card_enter_card) :
    BaseFragment() {
    /**
     * These are assigned in onAttach, so they are set before any view callback reads them.
     */
    private lateinit var t1Activity: T1Activity
    private lateinit var commandHandler: CommandHandler
    private lateinit var icCard: ICheckICCard

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // bindView reads the fragment's view, which is non-null only from onViewCreated onward.
        bindView()
    }

    /**
     * Matches the literal "parsian" against each Flavour's pspName to pick a Persian provider
     * label; if none matches, the label is set to an empty string.
     */
    private fun bindView() {
        (view?.findViewById<View>(R.id.flavourName) as TextView).text = when ("parsian") {
            Flavour.FANAVA.pspName -> "فناوا"
            Flavour.PARSIAN.pspName -> "پارسیان"
            Flavour.PARDAKHT_NOVIN.pspName -> "پرداخت نوین"
            Flavour.SADAD.pspName -> "صداد"
            else -> ""
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        t1Activity = activity as T1Activity
        icCard = DeviceManager.getIcCardManager()
        // Compares FANAVA's pspName with the literal "parsian": a match yields FanavaCommand, and
        // anything else yields PardakhtNovinCommand.
        commandHandler = if (Flavour.FANAVA.pspName == "parsian") {
            FanavaCommand()
        } else {
            PardakhtNovinCommand()
        }
    }

    override suspend fun onAfterViewCreated(view: View) {
        initViews()
    }

    /**
     * The listener callbacks are empty, so the flow continues only through the trailing lambda
     * passed to getEMV, which calls initServices.
     */
    private fun initViews() = lifecycleScope.launchWhenResumed {
        T1Manager.getEMV(object : IDeviceListener<IEmv.EmvCardResponse> {
            override fun onFailure(message: String) {}

            override fun onSuccess(response: IEmv.EmvCardResponse) {}
            override fun onTimeOut() {}

        }) {
            initServices()
        }
    }

    /**
     * This launches on the main dispatcher, but the card work happens in selectMainApplet's
     * lifecycle coroutine, which waits until the fragment is resumed.
     */
    fun initServices() = CoroutineScope(Dispatchers.Main).launch {
        selectMainApplet()
    }

    // Opens the card reader, resets it and selects the main applet before the PSP applet
    private fun selectMainApplet() = lifecycleScope.launchWhenResumed {
        // Open, reset and select run in this order with 100 ms pauses between them; only a
        // successful main select goes on to selectApplet.
        DeviceManager.getIcCardManager().openCheckCard()
        delay(100)
        DeviceManager.getIcCardManager().resetAPDU()
        delay(100)
        DeviceManager.getIcCardManager()
            .selectApplet(BytesUtils.hexStringToBytes("00A4040000"), object :
                IDeviceListener<ICheckICCard.CheckICCardResponse> {
                override fun onSuccess(response: ICheckICCard.CheckICCardResponse) {
                    logPos("select main applet res=${response.result}")
                    selectApplet()
                }

                // Failure and timeout only show a toast; the flow stops here and nothing retries
                // it.
                override fun onFailure(message: String) {
                    lifecycleScope.launchWhenResumed {
                        toast(message)
                    }
                }

                override fun onTimeOut() {
                    lifecycleScope.launchWhenResumed {
                        toast("خطا در ارتباط با کارت.")
                    }
                }
            })

    }

    /**
     * The handler's command string is parsed as hex, so it must hold only hex digits; an empty or
     * non-hex string makes BigInteger throw NumberFormatException.
     */
    fun selectApplet() = lifecycleScope.launchWhenResumed {
        val selectAppletCommand = commandHandler.selectAppletCommand()
        // BigInteger drops leading zero bytes and prepends 0x00 when the first byte left is 0x80
        // or above, so "00A404" comes back whole as the three bytes 00 A4 04.
        val data = BigInteger(selectAppletCommand, 16).toByteArray()
        sendAPDU(data) {
            logPos("select applet res=$it")
            // Any reply that does not end in 9000 is only logged, and the user stays on this
            // screen.
            if (it.endsWith("9000")) {
                findNavController().navigate(
                    SmartCardEnterCardFragmentDirections.enterCardToPinCard()
                )
            }
        }
    }

    /**
     * Waits 150 ms on the IO dispatcher and then sends. The reply bytes are converted with
     * BytesUtils.bcd2str and handed to onResponse inside launchWhenResumed, so the callback runs
     * only while the fragment is resumed.
     */
    private fun sendAPDU(data: ByteArray, onResponse: (String) -> Unit) =
        CoroutineScope(Dispatchers.IO).launch {
            delay(150)
            icCard.sendApdu(data, object :
                IDeviceListener<ICheckICCard.CheckICCardResponse> {
                override fun onSuccess(response: ICheckICCard.CheckICCardResponse) {
                    logPos(
                        "card reader page == ic card apdu success result=${BytesUtils.bcd2str(response.result)}"
                    )
                    lifecycleScope.launchWhenResumed {
                        onResponse(BytesUtils.bcd2str(response.result))
                    }
                }

                // On failure onResponse is not called; the message is toasted and logged.
                override fun onFailure(message: String) {
                    lifecycleScope.launchWhenResumed {
                        toast(message)
                    }
                    logPos(
                        "card reader page == ic card apdu failure message=$message"
                    )
                }

                // A timeout toasts too, and onResponse is not called.
                override fun onTimeOut() {
                    lifecycleScope.launchWhenResumed {
                        toast("خطا در ارتباط با کارت.")
                    }
                    logPos(
                        "card reader page == ic card apdu time out"
                    )
                }
            })
        }

    /**
     * Returns the constructor's layout, which defaults to fragment_smart_card_enter_card.
     */
    override fun getLayoutRes(): Int {
        return layoutRes
    }

}
