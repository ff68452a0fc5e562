/*
 * Shows the card PIN entry screen, collects the PIN through T1Manager's pin pad, and then
 * navigates to the transaction screen with the resulting pin block. Navigation arguments are
 * copied into fields in onAttach, and the view is prepared in onAfterViewCreated by bindUI and
 * showKeyboard. The pin pad callbacks drive the rest: success navigates, cancel goes back, and a
 * timeout asks for the PIN again. Every resume restarts a 60-second exit timer, which stops the
 * pin pad, unbinds T1Manager and finishes the host activity with a result.
 */
package com.cylanex.t1sdk.card.pin

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.cylanex.t1sdk.R
import com.cylanex.t1sdk.T1Activity
import com.cylanex.t1sdk.util.base.BaseFragment
import com.cylanex.t1sdk.util.utility.findString
import com.cylanex.t1sdk.util.utility.getCompanyNameFromBillNumber
import com.cylanex.t1sdk.util.utility.hide
import com.cylanex.t1sdk.util.utility.logPos
import com.cylanex.t1sdk.util.utility.onClick
import com.cylanex.t1sdk.util.utility.show
import com.cylanex.t1sdk.util.utility.sortPrice
import com.cylanex.t1sdk.util.utility.toast
import com.cylanex.t1sdk.util.utility.tryCatch
import com.cylanex.t1sdk.util.utility.enums.ProjectBuildType
import com.cylanex.t1sdk.util.utility.enums.TransactionType
import com.cylanex.t1sdk.util.utility.zlh.library.ZLH
import hardware.pin.IPinPadListener
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import manager.T1Manager

/**
 * The layout defaults to fragment_card_pin, and getLayoutRes returns whichever layout was passed
 * in.
 */
class CardPinFragment(private val layoutRes: Int = R.layout.fragment_card_pin) :
    BaseFragment() {

    /**
     * Defaults to PURCHASE until fetchArgument overwrites it. The type decides which extra fields
     * are filled and whether an amount is shown.
     */
    private var type: TransactionType = TransactionType.PURCHASE
    private var price = ""
    private var cardNumber = ""//Pan
    private var track2 = ""

    //BILL
    private var billNumber = ""
    /**
     * Only filled for BILL transactions; for every other type it stays empty but is still passed
     * on in startFragment.
     */
    private var paymentNumber = ""
    private var billType = ""

    //TOP_UP_CHARGE
    private var phone = ""
    /**
     * Filled for TOP_UP_CHARGE and PIN_CHARGE; every other type keeps the default of 1.
     */
    private var operatorType = 1

    private var callBack = ""
    private var trackingCode = ""

    private lateinit var activity: T1Activity
    /**
     * Holds the length from the most recent onInputKey callback.
     */
    private var passLength: Int = 0
    /**
     * Views handed to the pin pad as its keys. Entries may be null and are filtered out in
     * showKeyboard. The list is only filled in landscape, so in portrait it stays empty.
     */
    private val buttons: ArrayList<View?> = ArrayList()
    /**
     * The running exit countdown. onResume cancels it before starting a new one, so only one timer
     * is ever active.
     */
    private var exitTimer: Job? = null

    override fun getLayoutRes(): Int = layoutRes

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This cast fails if the host activity is not a T1Activity.
        activity = getActivity() as T1Activity
        // Arguments are read in a coroutine that runs once the fragment reaches CREATED, so the
        // fields are set before onAfterViewCreated uses them.
        fetchArgument()
    }

    @SuppressLint("SetTextI18n")
    override suspend fun onAfterViewCreated(view: View) {
        requireView().findViewById<View>(R.id.llInputCardPinFragment).show()
        val fadeIn = AnimationUtils.loadAnimation(activity, R.anim.fadein)
        val localViewPass = requireView().findViewById<ConstraintLayout>(R.id.llInputCardPinFragment)
        localViewPass.startAnimation(fadeIn)
        // BALANCE has no amount to show; its label is set by the delayed coroutine in
        // fetchArgument instead.
        if (type != TransactionType.BALANCE)
            requireView().findViewById<TextView>(R.id.tvAmountCardPinFragment).text =
                sortPrice(price) + findString(R.string.rial)
        bindUI()
        showKeyboard()
    }

    /**
     * If the fragment has no arguments, the coroutine returns early and every field keeps its
     * default.
     */
    private fun fetchArgument() = lifecycleScope.launchWhenCreated {
        CardPinFragmentArgs.fromBundle(arguments ?: return@launchWhenCreated).run {
            cardNumber = pan ?: ""
            this@CardPinFragment.track2 = this.track2 ?: ""
            this@CardPinFragment.type = this.type
            this@CardPinFragment.price = this.price ?: ""
            this@CardPinFragment.callBack = this.callBack ?: ""
            trackingCode = this.shopTrackingCode ?: ""
            when (this@CardPinFragment.type) {
                TransactionType.BILL -> {
                    this@CardPinFragment.paymentNumber = this.paymentNumber ?: ""
                    this@CardPinFragment.billNumber = this.billNumber ?: ""
                    // Derived from the bill number rather than passed in as an argument.
                    this@CardPinFragment.billType = getCompanyNameFromBillNumber(this@CardPinFragment.billNumber)
                }
                TransactionType.TOP_UP_CHARGE -> {
                    this@CardPinFragment.phone = this.phone ?: ""
                    this@CardPinFragment.operatorType = this.operatorType
                }
                TransactionType.PIN_CHARGE -> {
                    this@CardPinFragment.operatorType = this.operatorType
                }
                TransactionType.BALANCE -> {
                    // Waits 70 ms after resume so the view exists, then replaces the amount label
                    // with the balance text and swaps which captions are visible.
                    lifecycleScope.launchWhenResumed{
                        delay(70)
                        requireView().findViewById<TextView>(R.id.tvAmountCardPinFragment).text =
                            activity.findString(R.string.balance)
                        requireView().findViewById<View>(R.id.tvAmountTitleCardPinFragment).hide()
                        requireView().findViewById<View>(R.id.tvWageCardPinFragment).show()
                    }
                    // Cleared so that an empty price is sent to the transaction screen for a
                    // balance inquiry.
                    this@CardPinFragment.price = ""
                }

                else -> {/*Ignore*/}
            }
        }
    }

    private fun bindUI() = lifecycleScope.launchWhenResumed {
        // Waits briefly so the buttons are laid out before they are looked up. The list is cleared
        // first, so calling this again does not add duplicates.
        delay(50)
        buttons.clear()
        if (context?.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape
            buttons.run {
                add(view?.findViewById<View>(R.id.btn0))
                add(view?.findViewById<View>(R.id.btn1))
                add(view?.findViewById<View>(R.id.btn2))
                add(view?.findViewById<View>(R.id.btn3))
                add(view?.findViewById<View>(R.id.btn4))
                add(view?.findViewById<View>(R.id.btn5))
                add(view?.findViewById<View>(R.id.btn6))
                add(view?.findViewById<View>(R.id.btn7))
                add(view?.findViewById<View>(R.id.btn8))
                add(view?.findViewById<View>(R.id.btn9))
                add(view?.findViewById<View>(R.id.btnCancel))
                add(view?.findViewById<View>(R.id.btnClear))
                add(view?.findViewById<View>(R.id.btnConfirm))
            }
        }
        // Tapping the PIN display requests the PIN again through the same pin pad call.
        requireView().findViewById<View>(R.id.tvCardPin).onClick().onEach {
            showKeyboard()
        }.launchIn(lifecycleScope)
    }

    private suspend fun showKeyboard() {
        // Delays 250 ms before every PIN request, including the retries started by onTimeOut and
        // by tapping the PIN display.
        delay(250)
        T1Manager.getPin(cardNumber, buttons.filterNotNull(), object : IPinPadListener<String> {
            // Callbacks may come from outside the main lifecycle, so UI work is wrapped in
            // launchWhenResumed and only runs while the fragment is resumed.
            override fun onSuccess(pinBlock: String) {
                lifecycleScope.launchWhenResumed {
                    startFragment(pinBlock)
                }
            }

            override fun onInputKey(len: Int, key: String) {
                passLength = len
                lifecycleScope.launchWhenResumed {
                    // An empty key string resets the display to the dash placeholder.
                    requireView().findViewById<TextView>(R.id.tvCardPin).text =
                        if (key.isNotEmpty()) key else "- - - -"
                }
            }

            override fun onCancelKeyboard() {
                activity.onBackPressed()
            }

            override fun onTimeOut() {
                // A timeout does not end the screen; it starts a new PIN request.
                lifecycleScope.launchWhenResumed {
                    showKeyboard()
                }
            }

            override fun onFailure(message: String) {
                lifecycleScope.launchWhenResumed {
                    activity.toast(message)
                }
            }

        })
    }

    override fun onResume() {
        lifecycleScope.launchWhenResumed {
            // The loading overlay stays visible for 500 ms after each resume.
            delay(500)
            requireView().findViewById<View>(R.id.llLoadingCardPinFragment).hide()
        }
        // Cancels any earlier countdown so a pause and resume does not leave two timers running.
        exitTimer?.cancel()
        exitTimer = startExitTimer()
        super.onResume()
    }

    private suspend fun startFragment(pinBlock: String) {
        // Picks the navigation action by checking which build type's applicationName is a prefix
        // of the literal. Branches are checked top to bottom, the first match wins, and if none
        // match the action is null so nothing navigates. All three actions take the same twelve
        // arguments in the same order.
        val action = when {
            "nativeAppDebug".startsWith(ProjectBuildType.WEB_APP.applicationName) -> {
                CardPinFragmentDirections.actionCardPinFragmentToTransactionFragmentWithOutAR(
                    type,
                    cardNumber,
                    pinBlock,
                    price,
                    track2,
                    billNumber,
                    paymentNumber,
                    billType,
                    phone,
                    operatorType,
                    callBack,
                    trackingCode
                )
            }
            "nativeAppDebug".startsWith(ProjectBuildType.XAMARIN_APP.applicationName) -> {
                CardPinFragmentDirections.actionCardPinFragmentToTransactionFragmentWithOutARAndResult(
                    type,
                    cardNumber,
                    pinBlock,
                    price,
                    track2,
                    billNumber,
                    paymentNumber,
                    billType,
                    phone,
                    operatorType,
                    callBack,
                    trackingCode
                )
            }
            "nativeAppDebug".startsWith(ProjectBuildType.CYLANEX_APP.applicationName) ||
                    "nativeAppDebug".startsWith(ProjectBuildType.NATIVE_APP.applicationName) -> {
                CardPinFragmentDirections.actionCardPinFragmentToTransactionFragment(
                    type,
                    cardNumber,
                    pinBlock,
                    price,
                    track2,
                    billNumber,
                    paymentNumber,
                    billType,
                    phone,
                    operatorType,
                    callBack,
                    trackingCode
                )
            }
            else -> {
                null
            }
        }
        // Waits 250 ms before the first navigation attempt.
        delay(250)
        // Assumed true and cleared only by an exception, so that the finally block retries only
        // after a failed attempt.
        var navigated = true
        try {
            if (action != null)
                findNavController().navigate(action)
        } catch (ex: Exception) {
            logPos("catch : ${ex.message}")
            navigated = false
            ex.printStackTrace()
        } finally {
            // This 350 ms delay runs after every attempt, successful or not. If the retry throws
            // as well, the exception leaves this coroutine.
            delay(350)
            // Retry once if the first navigation failed
            if (!navigated && action != null)
                findNavController().navigate(action)
        }
    }

    override fun onDestroyView() {
        // Sets this flag to true every time the view is destroyed, before the superclass teardown
        // runs.
        ZLH.put("zlhDoseAnyTransactionInProgress", true)
        super.onDestroyView()
    }

    /****************************exit after the given number of seconds****************************/
    private fun startExitTimer(time: Long = 60) = lifecycleScope.launchWhenResumed {
        // Converts seconds to milliseconds; the default of 60 gives 60000 ms.
        val delay = time * 1000
        delay(delay)
        startMainActivity()
    }

    private fun startMainActivity(result: String = "3") = lifecycleScope.launchWhenResumed {
        // Stopping the pin pad and unbinding are wrapped in tryCatch so that a failure there still
        // lets the result be set and the activity finish.
        tryCatch {
            T1Manager.stopPin()
            T1Manager.unBind(activity)
        }
        val intent = Intent()
        // Sends the result string under "backClick"; the timer path uses the default.
        intent.putExtra("backClick", result)
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
    }
}
