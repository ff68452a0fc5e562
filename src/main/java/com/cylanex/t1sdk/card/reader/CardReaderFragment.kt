/*
 * Gathers transaction details from the navigation arguments, shows the amount, and gets card data
 * in one of two ways: from the arguments, or from a CardReaderDialog. Either way it then navigates
 * to the PIN screen and forwards every field. fetchArguments runs from onAttach, so the fields are
 * set before bindUi and onResume read them. Both paths check T1Manager.getPaperState(). A result
 * of 0 proceeds; any other value shows PaperEmptyDialog, whose callback starts the reader dialog.
 * The two showPinUi overloads build the same directions, and only the dialog overload dismisses a
 * dialog first.
 */
package com.cylanex.t1sdk.card.reader

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.Navigation
import com.cylanex.t1sdk.R
import com.cylanex.t1sdk.T1Activity
import com.cylanex.t1sdk.util.base.BaseFragment
import com.cylanex.t1sdk.util.utility.click
import com.cylanex.t1sdk.util.utility.hide
import com.cylanex.t1sdk.util.utility.logPos
import com.cylanex.t1sdk.util.utility.show
import com.cylanex.t1sdk.util.utility.sortPrice
import com.cylanex.t1sdk.util.utility.enums.TransactionType
import com.cylanex.t1sdk.util.utility.views.TransactionTypeView
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import manager.T1Manager

class CardReaderFragment(private val layoutRes: Int = R.layout.fragment_card_reader) :
    BaseFragment() {
    /**
     * Set in onAttach by casting the host activity, which throws ClassCastException unless the
     * host is a T1Activity. It supplies the supportFragmentManager for every dialog and the host
     * for the nav controller lookups.
     */
    private lateinit var activity: T1Activity
    lateinit var dialog: CardReaderDialog

    /**
     * Without arguments these defaults stay: a BALANCE type, operatorType 1 and empty strings.
     */
    private var type = TransactionType.BALANCE
    private var price = ""
    private var cardNumber = ""
    private var track2 = ""
    private var operatorType = 1
    private var phone = ""
    private var paymentNumber = ""
    private var billNumber = ""
    /**
     * Becomes true only when both pan and track2 arrive non-empty. onResume then skips opening the
     * reader dialog.
     */
    private var cardFromArguments = false

    private var callBack = ""
    private var trackingCode = ""

    private lateinit var fadeIn: Animation
    private lateinit var viewAmount: TransactionTypeView

    override fun getLayoutRes(): Int {
        return layoutRes
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity = (getActivity() as T1Activity)
        // The fade_show animation is loaded with its duration forced to 600 ms and is played on
        // the container in bindUi.
        fadeIn = AnimationUtils.loadAnimation(context, R.anim.fade_show).apply {
            duration = 600
        }
        fetchArguments()
    }


    override suspend fun onAfterViewCreated(v: View) {
        // Hiding the loading overlay after bindUi leaves it hidden when the screen first appears;
        // the imgCheckCard click shows it again.
        bindUi()
        requireView().findViewById<View>(R.id.llLoadingCardReaderFragment2).hide()
    }

    private fun fetchArguments() {
        this.arguments?.let {
            CardReaderFragmentArgs.fromBundle(it).apply {
                this@CardReaderFragment.type = type
                // Null optional arguments become "", so the later isNotEmpty and != "" checks
                // never see null.
                this@CardReaderFragment.price = price ?: ""
                this@CardReaderFragment.phone = phone ?: ""
                this@CardReaderFragment.operatorType = operatorType
                this@CardReaderFragment.paymentNumber = paymentNumber ?: ""
                this@CardReaderFragment.billNumber = billNumber ?: ""
                this@CardReaderFragment.callBack = callBack ?: ""
                this@CardReaderFragment.trackingCode = shopTrackingCode ?: ""
                this@CardReaderFragment.cardNumber = pan ?: ""
                this@CardReaderFragment.track2 = track2 ?: ""

                logPos(
                    this@CardReaderFragment,
                    "CardReaderFragment  \t cardNumber : ${maskPan(this@CardReaderFragment.cardNumber)} || track2 : ${maskTrack(this@CardReaderFragment.track2)}"
                )
                // Both values must be non-empty. If either is empty, the argument card is ignored
                // and onResume opens the reader dialog instead.
                if (this@CardReaderFragment.cardNumber != "" && this@CardReaderFragment.track2 != "") {
                    cardFromArguments = true
                    // launchWhenResumed holds the paper check and navigation until the fragment
                    // reaches the resumed state.
                    lifecycleScope.launchWhenResumed {
                        when (T1Manager.getPaperState()){
                            // The overload without a dialog is used because no reader dialog
                            // exists on this path.
                            0->showPinUi(this@CardReaderFragment.cardNumber, this@CardReaderFragment.track2)
                            else->{
                                // On this branch the callback opens the reader dialog, so the card
                                // data from the arguments is not used to reach the PIN screen.
                                PaperEmptyDialog{
                                    startReadingCardDialog()
                                }.show(activity.supportFragmentManager,"paperEmptyDialog")
                            }
                        }

                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Unless the card data came in the arguments, this runs on every resume, so returning to
        // this fragment opens a new reader dialog after 350 ms, subject to the same paperState check.
        if (cardFromArguments) return
        lifecycleScope.launchWhenResumed {
            delay(350)
            when (T1Manager.getPaperState()){
                0-> startReadingCardDialog()
                else->{
                    PaperEmptyDialog {
                        startReadingCardDialog()
                    }.show(activity.supportFragmentManager,"paperEmptyDialog")
                }
            }

        }
    }

    private fun bindUi() {
        requireView().findViewById<ConstraintLayout>(R.id.llContainerCardReaderFragment)
            ?.startAnimation(fadeIn)

        requireView().findViewById<View>(R.id.viewAmountCardReaderFragment)
            ?.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.scale_up_fast))

        // The amount view gets the type, the price formatted by sortPrice and the operatorType.
        // Its onClick is empty, so taps on it do nothing here.
        viewAmount = TransactionTypeView(
            view = requireView().findViewById(R.id.viewAmountCardReaderFragment),
            transactionType = type,
            transactionAmount = sortPrice(price),
            operatorType = operatorType,
            onClick = {
            })

        // Each click shows the loading overlay for 400 ms and then hides it. The flow is collected
        // in lifecycleScope, so collection stops when the fragment's lifecycle is destroyed.
        requireView().findViewById<View>(R.id.imgCheckCard).click().onEach {
            requireView().findViewById<View>(R.id.llLoadingCardReaderFragment2).show()
            delay(400)
            requireView().findViewById<View>(R.id.llLoadingCardReaderFragment2).hide()
        }.launchIn(lifecycleScope)

    }


    /**
     * Returns the Job from launchWhenResumed. The 150 ms delay and the resumed gate both pass
     * before the dialog is built and shown.
     */
    private fun startReadingCardDialog() = lifecycleScope.launchWhenResumed {
        delay(150)
        // The field is replaced on every call; inside onDetected, `dialog` is the
        // callback's parameter, not this field.
        dialog = CardReaderDialog(
            onDetected = { data, dialog ->
                cardNumber = data.cardNumber
                track2 = data.track2

                logPos(this, "CardNumber :${maskPan(cardNumber)}")
                logPos(this, "card reader track=${maskTrack(track2)}")
                if (cardNumber.isNotEmpty() && track2.isNotEmpty()) {
                    logPos(this, "Show Pin Ui")
                    // Passing the callback's dialog lets showPinUi dismiss it before navigating.
                    // If either value is empty, nothing happens and the dialog stays open.
                    showPinUi(dialog, cardNumber, track2)
                }
            },
            isCanceled = {
                this@CardReaderFragment.lifecycleScope.launchWhenResumed {
                    delay(500)
                    // Here `dialog` is the fragment field, so cancelling shows the same dialog
                    // instance again after 500 ms. The screen is never left without a reader.
                    dialog.show(activity.supportFragmentManager, "CardReaderDialogFragment")
                }
            })
        dialog.show(activity.supportFragmentManager, "CardReaderDialogFragment")
    }

    /**
     * The parameters shadow the fields of the same names, so the values from the reader callback
     * go into the directions. The other fields come from the fragment's state.
     */
    private fun showPinUi(dialog: DialogFragment, cardNumber: String, track2: String) {
        logPos(this, "cardNumber: ${maskPan(cardNumber)}")
        logPos(this, "track2: ${maskTrack(track2)}")
        this@CardReaderFragment.lifecycleScope.launchWhenResumed {
            // The dismiss happens inside the resumed block, then 350 ms pass before navigation.
            dialog.dismiss()
            delay(350)
            val directions =
                CardReaderFragmentDirections.actionCardReaderFragmentToCardPinFragment(
                    type = type,
                    pan = cardNumber,
                    price = price,
                    track2 = track2,
                    billNumber = billNumber,
                    paymentNumber = paymentNumber,
                    phone = phone,
                    operatorType = operatorType,
                    callBack = callBack,
                    shopTrackingCode = trackingCode
                )
            try {
                logPos(this, "startPin2")
                // navigate throws when the current destination has no matching action, for example
                // if this fragment is no longer the current destination.
                Navigation.findNavController(activity, R.id.navHostT1).navigate(directions)
            }catch (e:Exception){
                logPos(this,"startPin3")
                logPos(this,"catch : ${e.message}")
                e.printStackTrace()
                // Only a failed navigate is retried, once, after 1800 ms.
                delay(1800)
                logPos(this, "startPin4")
                // The retry is outside any try, so an exception here propagates out of the
                // coroutine in lifecycleScope.
                Navigation.findNavController(activity, R.id.navHostT1).navigate(directions)
            }

        }
    }


    /**
     * Used only for card data that came from the arguments. It matches the overload above except
     * that no dialog is dismissed.
     */
    private fun showPinUi(cardNumber: String, track2: String) {
        logPos(this, "cardNumber: ${maskPan(cardNumber)}")
        logPos(this, "track2: ${maskTrack(track2)}")
        this@CardReaderFragment.lifecycleScope.launchWhenResumed {
            // The same 350 ms wait before navigation as the dialog overload, even though nothing
            // is dismissed.
            delay(350)
            val directions =
                CardReaderFragmentDirections.actionCardReaderFragmentToCardPinFragment(
                    type = type,
                    pan = cardNumber,
                    price = price,
                    track2 = track2,
                    billNumber = billNumber,
                    paymentNumber = paymentNumber,
                    phone = phone,
                    operatorType = operatorType,
                    callBack = callBack,
                    shopTrackingCode = trackingCode
                )
            try {
                logPos(this, "startPin2")
                Navigation.findNavController(activity, R.id.navHostT1).navigate(directions)
            }catch (e:Exception){
                logPos(this,"startPin3")
                logPos(this,"catch : ${e.message}")
                e.printStackTrace()
                // Only a failed navigate is retried, once, after 1800 ms.
                delay(1800)
                logPos(this, "startPin4")
                // As in the other overload, this single retry is not caught.
                Navigation.findNavController(activity, R.id.navHostT1).navigate(directions)
            }

        }
    }

    // Keeps only the last four digits of a card number for logging
    private fun maskPan(pan: String): String =
        if (pan.length <= 4) "*".repeat(pan.length) else "*".repeat(pan.length - 4) + pan.takeLast(4)

    // Track 2 data is never written to the log in clear
    private fun maskTrack(track: String): String = if (track.isEmpty()) "" else "***"


}
