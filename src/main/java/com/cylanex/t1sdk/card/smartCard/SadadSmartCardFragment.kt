/*
 * Reads a smart card through the EMV path, then selects an applet on it and moves to the PIN
 * screen. onAttach picks the command handler. onAfterViewCreated starts checkCard and shows a
 * flavour label. checkCard calls T1Manager.getEMV with a listener whose callbacks do nothing and a
 * lambda that starts selectSadadAppletA. That method opens the IC card manager, resets the APDU
 * and sends the handler's select command, navigating on success. Each step is launched with
 * launchWhenResumed, so it runs only while the fragment is resumed.
 */
package com.cylanex.t1sdk.card.smartCard

import android.content.Context
import android.view.View
import android.widget.TextView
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
import com.cylanex.t1sdk.util.utility.toast
import hardware.DeviceManager
import hardware.IDeviceListener
import hardware.checkCard.ICheckICCard
import hardware.checkCard.IEmv
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import manager.T1Manager
import transaction.ISO8583.util.BytesUtils
import transaction.base.enums.Flavour

/**
 * A caller can pass another layout; getLayoutRes hands it to BaseFragment.
 */
class SadadSmartCardFragment(private val layoutRes: Int = R.layout.fragment_sadad_smart_card) :
    BaseFragment() {

    private lateinit var t1Activity: T1Activity
    /**
     * Set in onAttach and cast to SadadCommandHandler when the applet is selected.
     */
    private lateinit var commandHandler: BaseCommandHandler

    override fun onAttach(context: Context) {
        super.onAttach(context)
        t1Activity = activity as T1Activity
        // The handler is picked by comparing the fixed name "parsian" with each flavour's pspName.
        // If neither matches, SadadCommand is used: the select below needs a SadadCommandHandler.
        commandHandler = if ("parsian" == Flavour.FANAVA.pspName) {
            FanavaCommand()
        } else if ("parsian" == Flavour.SADAD.pspName) {
            SadadCommand()
        } else {
            SadadCommand()
        }
    }

    override suspend fun onAfterViewCreated(v: View) {

        // check card
        checkCard()

        // The subject is the fixed string "parsian", so the first branch whose pspName equals it
        // picks the label. Example: if only PARSIAN's pspName is "parsian", its label is shown; if
        // no flavour matches, the text is empty.
        val flavourName = when ("parsian") {
            Flavour.FANAVA.pspName -> "فناوا"
            Flavour.PARSIAN.pspName -> "پارسیان"
            Flavour.PARDAKHT_NOVIN.pspName -> "پرداخت نوین"
            Flavour.SADAD.pspName -> "سداد"
            else -> ""
        }
        (view?.findViewById<View>(R.id.flavourName) as TextView).text = flavourName
    }

    private fun checkCard(): Job {
        return lifecycleScope.launchWhenResumed {
            // All three listener callbacks ignore their input; the flow continues only through the
            // trailing lambda that getEMV receives.
            T1Manager.getEMV(
                object :
                    IDeviceListener<IEmv.EmvCardResponse> {
                    override fun onSuccess(response: IEmv.EmvCardResponse) {
                    }

                    override fun onFailure(message: String) {

                    }

                    override fun onTimeOut() {
                    }
                },
                { selectSadadAppletA() }
            )
        }
    }

    private fun selectSadadAppletA(): Job {
        return lifecycleScope.launchWhenResumed {
            // The steps run strictly in order: open, wait 100 ms, reset the APDU, wait 100 ms,
            // then select the applet.
            DeviceManager.getIcCardManager().openCheckCard()
            delay(100)
            DeviceManager.getIcCardManager().resetAPDU()
            delay(100)
            val icCard = T1Manager.icCard
            // The handler must be a SadadCommandHandler. Its select command is a hex string
            // converted to bytes. On success the PIN screen opens; failure and timeout stay here and
            // show a message.
            icCard.selectApplet(
                BytesUtils.hexStringToBytes(
                    (commandHandler as SadadCommandHandler).selectCommandA()
                ),
                object : IDeviceListener<ICheckICCard.CheckICCardResponse> {
                    override fun onSuccess(response: ICheckICCard.CheckICCardResponse) {
                        // Navigates straight to the PIN destination by its id, not through a
                        // generated action.
                        findNavController().navigate(R.id.sadadSmartCardPinFragment)
                    }

                    override fun onFailure(message: String) {
                        // The toast goes through launchWhenResumed, so it appears only while the
                        // fragment is resumed.
                        lifecycleScope.launchWhenResumed {
                            toast("ارتباط با کارت ناموفق بود.")
                        }
                    }

                    override fun onTimeOut() {
                        lifecycleScope.launchWhenResumed {
                            toast("ارتباط با کارت ناموفق بود.")
                        }
                    }
                })
        }
    }

    /**
     * Returns the constructor value, which defaults to the Sadad smart card layout.
     */
    override fun getLayoutRes(): Int {
        return layoutRes
    }
}
