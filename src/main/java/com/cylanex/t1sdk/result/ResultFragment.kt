/*
 * Shows the outcome of a card transaction on a result screen, prints its receipt and reports the
 * outcome back to whoever started the transaction. onAttach fills the fragment's fields from the
 * navigation arguments and a stored configuration model. After the view exists, lifecycle-bound
 * coroutines build the status header, a list of label/value rows and two buttons. On resume a
 * close timer starts, and a print may be triggered automatically; printing goes through T1Manager
 * with a listener chosen by the transaction flow. Closing unbinds from T1Manager, then either
 * opens a callback URL in a browser or returns a result Intent to the calling activity.
 */
package com.cylanex.t1sdk.result

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.cylanex.t1sdk.R
import com.cylanex.t1sdk.T1Activity
import com.cylanex.t1sdk.util.base.BaseFragment
import com.cylanex.t1sdk.util.utility.DateConverterHelper
import com.cylanex.t1sdk.util.utility.enums.ResultType
import com.cylanex.t1sdk.util.utility.enums.TransactionType
import com.cylanex.t1sdk.util.utility.views.ResultButtonView
import com.cylanex.t1sdk.util.utility.zlh.getTerminalID
import com.cylanex.t1sdk.util.utility.zlh.library.ZLH
import com.cylanex.t1sdk.util.utility.zlh.model.ConfigurationModel
import com.cylanex.t1sdk.util.utility.findString
import com.cylanex.t1sdk.util.utility.getBankName
import com.cylanex.t1sdk.util.utility.getCompanyNameFromBillNumber
import com.cylanex.t1sdk.util.utility.getSecurePan
import com.cylanex.t1sdk.util.utility.hide
import com.cylanex.t1sdk.util.utility.logPos
import com.cylanex.t1sdk.util.utility.sortPrice
import hardware.printer.ChargeType
import hardware.printer.IPrinter
import kotlinx.coroutines.delay
import manager.T1Manager
import java.util.Calendar

/**
 * The layout can be swapped through the constructor, but the code looks up fixed view ids in it.
 * Any replacement layout must therefore contain every id used below, or requireView().findViewById
 * returns null and the non-null receivers throw.
 */
class ResultFragment(private val layoutRes: Int = R.layout.fragment_t1_result) : BaseFragment() {

    override fun getLayoutRes(): Int = layoutRes

    /**
     * Set in onAttach by casting the host. The fragment therefore only works inside a T1Activity;
     * any other host throws ClassCastException on attach.
     */
    private lateinit var activity: T1Activity
    /**
     * Assigned inside initButtons' STARTED coroutine. The onResume coroutine reads it, which works
     * because STARTED is always reached before RESUMED.
     */
    internal lateinit var printButton: ResultButtonView
    private lateinit var closeButton: ResultButtonView
    /**
     * A repeating rotation loaded once in onAttach and started on the status icon in initTitles.
     */
    private lateinit var anim: Animation


    private var merchantName = ""
    private var merchantTell = ""
    private var merchantID = ""
    /**
     * Selects which header, which rows and which print call are used. Flows that none of the when
     * branches handle get no type row, no flow-specific rows and no print.
     */
    internal var flow = TransactionType.BALANCE             // "for Example Sell"
    private var price = ""                                  // "23000"
    private var phone = ""
    private var cardNumber = ""
    /**
     * Only the value 1 adds the mobile-number row for top-up charges.
     */
    private var chargeType = 1                              // 1
    /**
     * 2 selects the second USSD command text in the row list. For printing, 1, 2 and 3 map to
     * printer operator constants and anything else falls back to the constant used for 1.
     */
    private var operatorType = 1                            // 1
    /**
     * Read as MMDD: the first two characters are the month and the next two the day. The year is
     * not taken from this string.
     */
    private var date = ""                                   // "12283737"
    /**
     * Read as HHMMSS when it has at least six characters.
     */
    private var time = ""                                   // "123650"
    private var billNumber = ""
    private var paymentNumber = ""
    private var billType = ""                               // "WATER"
    private var referenceNumber: String = ""
    internal var resultType = ResultType.SUCCESS
    private var chargeNumber = "1"
    private var chargeSerialNumber = "0"
    /**
     * Filled from T1Manager.getStan(false), not from the arguments.
     */
    private var trackingCode = ""                           // -> stan
    private var terminalNumber = ""
    private var errorMessage = ""                           // "کاربر لغو کرد"
    /**
     * A non-empty value makes closeFragment open a URL instead of returning an activity result.
     */
    private var callBackApi = ""                            // https://www.google.com
    private var shopTrackingCode = ""                       //1234567890
    /**
     * True only when resultType is SUCCESS. PIN charge details are shown only when it is set.
     */
    private var purchaseStatus = false

    /**
     * The date-and-time text built for the row list, reused as the receipt date. The print calls
     * therefore pass an empty time.
     */
    private var printDate = ""

    internal var isCustomerReceiptPrint = false

    /**
     * When true, a print is triggered on every resume regardless of price. It also lets the
     * reverse status below decide the reported result.
     */
    private var isFromCustomServiceFragment = false
    private var isAdviceCalledFromCustomService = false
    private var reverseStatusFromCustomService = false
    private var adviceStatusFromCustomService = false



    /**
     * The loading and argument reading happen here, before the view exists, so every field is in
     * place for the later coroutines.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity = getActivity() as T1Activity

        anim = AnimationUtils.loadAnimation(activity, R.anim.rotate_repeate)

        // The work inside only runs once the lifecycle reaches CREATED. The RESUMED and STARTED
        // coroutines that read these fields therefore run after it.
        fetchArguments()
    }

    private fun fetchArguments() = lifecycleScope.launchWhenCreated {

        // With no arguments bundle nothing is copied, and every field keeps its declared default.
        arguments?.let {
            val args = ResultFragmentArgs.fromBundle(it)

            // The stored model is cast without a check. A missing entry falls back to an empty
            // ConfigurationModel, so the merchant fields become empty strings.
            val model = ZLH.get("ZLH_CONFIGURATION_MODEL", ConfigurationModel()) as ConfigurationModel
            merchantID = model.merchantId ?: ""
            merchantName = model.merchantName ?: ""
            merchantTell = model.merchantTell ?: ""
            flow = args.transactionType
            price = args.price
            phone = args.phone
            cardNumber = args.cardNum
            chargeType = args.chargeType
            operatorType = args.operatorType
            date = args.date ?: ""
            time = args.time ?: ""
            shopTrackingCode = args.shopTrackingCode ?: ""
            callBackApi = args.callBack ?: ""

            billNumber = args.billNumber
            paymentNumber = args.paymentNumber

            billType = args.billType
            resultType = args.resultType

            referenceNumber = args.referenceNumber

            chargeNumber = args.chargeNumber
            chargeSerialNumber = args.chargeSerialNumber
            // The tracking code is the terminal's current STAN read at this point, not a value
            // passed in by the caller.
            trackingCode = T1Manager.getStan(false).toString()
            terminalNumber = getTerminalID()
            errorMessage = args.errorMessage

            // These four flags only matter in closeFragment, where they decide which status is
            // reported as the result.
            isFromCustomServiceFragment = args.isFromCustomServices
            isAdviceCalledFromCustomService = args.isAdviceCalledFromCustomService
            adviceStatusFromCustomService = args.adviceStatusFromCustomService
            reverseStatusFromCustomService = args.reverseStatusFromCustomService


        }
    }


    /**
     * Runs after the view is created. The three init calls only launch coroutines: titles and rows
     * wait for RESUMED and the buttons wait for STARTED, so the buttons exist first.
     */
    override suspend fun onAfterViewCreated(v: View) {

        // Derived before the row list is built, because the PIN charge branch of the list reads
        // it.
        purchaseStatus = resultType == ResultType.SUCCESS
        logPos(this, "4 : PurchaseType : $purchaseStatus")

        initTitles()
        initAdapter()
        initButtons()

    }

    /**
     * Any resultType other than SUCCESS is drawn as a failure. The failure case also restyles
     * three containers with error backgrounds.
     */
    private fun initTitles() = lifecycleScope.launchWhenResumed {
        // title
        if (resultType == ResultType.SUCCESS) {
            requireView().findViewById<TextView>(R.id.tvStatusResultFragment)
                .text = activity.findString(R.string.successTransaction)

            requireView().findViewById<ImageView>(R.id.ivStatusResultFragment)
                .setImageDrawable(
                    ContextCompat.getDrawable(
                        activity, R.drawable.ic_tick_green2
                    )
                )
        } else {
            requireView().findViewById<TextView>(R.id.tvStatusResultFragment)
                .text = activity.findString(R.string.failureTransaction)

            // The error message goes on a new line under the failure title. An empty message
            // leaves just the newline and a space.
            requireView().findViewById<TextView>(R.id.tvStatusResultFragment)
                .append("\n $errorMessage")

            requireView().findViewById<ImageView>(R.id.ivStatusResultFragment)
                .setImageDrawable(
                    ContextCompat.getDrawable(
                        activity, R.drawable.ic_error_result
                    )
                )

            requireView().findViewById<ConstraintLayout>(R.id.llTypeResultFragment)
                .background = ContextCompat.getDrawable(activity, R.drawable.bg_result_error_title)

            requireView().findViewById<ConstraintLayout>(R.id.llAmountResultFragment)
                .background = ContextCompat.getDrawable(activity, R.drawable.bg_result_error_title)

            requireView().findViewById<ConstraintLayout>(R.id.llContentResultFragment)
                .background = ContextCompat.getDrawable(activity, R.drawable.bg_result_error_content)


        }
        // The icon rotates using the animation loaded in onAttach, whichever icon was chosen
        // above.
        requireView().findViewById<ImageView>(R.id.ivStatusResultFragment).startAnimation(anim)
        // The price string is formatted by sortPrice and followed by a fixed currency suffix.
        requireView().findViewById<TextView>(R.id.tvAmountResultFragment).text =
            "${sortPrice(price)}\u0631\u06cc\u0627\u0644"
        logPos(this, "5: Flow : ${flow.name}")
        when (flow) {
            TransactionType.PURCHASE -> {
                requireView().findViewById<TextView>(R.id.tvTypeResultFragment).text =
                    activity.findString(R.string.purchase)
                requireView().findViewById<ImageView>(R.id.ivTypeResultFragment).setImageDrawable(
                    ContextCompat.getDrawable(
                        activity,
                        R.drawable.ic_purchase_white
                    )
                )

            }
            TransactionType.BALANCE -> {
                requireView().findViewById<TextView>(R.id.tvTypeResultFragment).text =
                    activity.findString(R.string.balance)
                requireView().findViewById<ImageView>(R.id.ivTypeResultFragment).setImageDrawable(
                    ContextCompat.getDrawable(
                        activity,
                        R.drawable.ic_balance_white
                    )
                )

                // For a balance inquiry the amount row is relabelled as the balance. The row is
                // hidden only for ERROR; other failure types still show it.
                requireView().findViewById<TextView>(R.id.tvAmountTitleResultFragment).text =
                    activity.findString(R.string.balance)
                // when transaction is -> Balance
                if (resultType == ResultType.ERROR)
                    requireView().findViewById<View>(R.id.llAmountResultFragment).hide()

            }
            TransactionType.TOP_UP_CHARGE -> {
                requireView().findViewById<TextView>(R.id.tvTypeResultFragment).text =
                    activity.findString(R.string.buyTopUpCharge)
                requireView().findViewById<ImageView>(R.id.ivTypeResultFragment).setImageDrawable(
                    ContextCompat.getDrawable(
                        activity,
                        R.drawable.ic_charge_white
                    )
                )

            }
            TransactionType.PIN_CHARGE -> {
                requireView().findViewById<TextView>(R.id.tvTypeResultFragment).text =
                    activity.findString(R.string.buyCharge)
                requireView().findViewById<ImageView>(R.id.ivTypeResultFragment).setImageDrawable(
                    ContextCompat.getDrawable(
                        activity,
                        R.drawable.ic_charge_white
                    )
                )

            }
            // The bill title appends the company name that getCompanyNameFromBillNumber derives
            // from the bill number.
            TransactionType.BILL -> {
                requireView().findViewById<TextView>(R.id.tvTypeResultFragment).text =
                    "${activity.findString(R.string.BillPayment)}${
                        getCompanyNameFromBillNumber(
                            billNumber
                        )
                    }"
                requireView().findViewById<ImageView>(R.id.ivTypeResultFragment).setImageDrawable(
                    ContextCompat.getDrawable(
                        activity,
                        R.drawable.ic_bill_white
                    )
                )

            }
            else -> {}
        }
        // Tints the type icon black with SRC_IN. The icons named white above therefore appear
        // black, and any flow left in the else branch keeps the layout's icon under the same tint.
        requireView().findViewById<ImageView>(R.id.ivTypeResultFragment).setColorFilter(
            ContextCompat.getColor(activity, R.color.black),
            PorterDuff.Mode.SRC_IN
        )
    }

    /**
     * Runs on every resume. Each time, it reads the close timeout (default 10), refreshes the last
     * transaction, waits 500 ms, then starts the close timer and may auto-print.
     */
    override fun onResume() {
        super.onResume()

        lifecycleScope.launchWhenResumed {

            // close time from ZLH (default 10)
            val timeOut = ZLH.get("resultTimeOut", 10)

            // Refreshes T1Manager's record of the last transaction. getLastTransactionStatus in
            // closeFragment reads from this record.
            T1Manager.initLastTransaction()

            delay(500)

            logPos(this, "Close Time Result Page:$timeOut")
            // With a timeout of 0 or 1 the two loading views stay visible; any other value hides
            // them.
            if (timeOut != 0 && timeOut != 1) {
                view?.findViewById<View>(R.id.vgResultLoading1)?.hide()
                view?.findViewById<FrameLayout>(R.id.vgResultLoading2)?.hide()
            }

            // closeButton must already be built by initButtons. Passing this fragment lets the
            // timer act on it when it runs out.
            closeButton.startTimer(this@ResultFragment, timeOut)

            logPos(this, "isFromCustomServiceFragment:$isFromCustomServiceFragment")
            logPos(this, "Price onResult : $price")
            // Auto-prints when the fragment was opened from the custom-service screen, or when the
            // price is at least 500000. For example, "500000" prints and "499999" does not. The
            // price must parse as a Long here.
            if (isFromCustomServiceFragment || ((price.isNotEmpty()) && (price.toLong() > 499999))) {
                logPos(this, "Print Button Clicked")
                printButton.performClick()
            }
        }
    }



    /**
     * Builds the row list in a fixed order: date and time, masked card with bank name, terminal
     * number, then rows for the flow. setData is called only inside the matching branch.
     */
    private fun initAdapter() = lifecycleScope.launchWhenResumed {

        val adapterModelArr = ArrayList<ResultAdapterModel>()

        // Logged before any row is added, so it always reports 0.
        logPos(this, "6 : adapterSize :${adapterModelArr.size} ")

        // init Adapter and set Data to Adapter
        val adapter = ResultAdapter()
        requireView().findViewById<RecyclerView>(R.id.rvResultFragment).adapter = adapter



        //init Data to set Adapter
        val dateConverterHelper = DateConverterHelper()
        // The year comes from the device clock, because the date argument only has month and day.
        // The helper then converts that Gregorian date.
        val year = Calendar.getInstance().get(Calendar.YEAR)
        logPos(this, "Year: $year")
        logPos(this, "7 : date : $date ")
        logPos(this, "17 : time : $time ")
        // With an empty date the helper is not called, so its year, month and day keep whatever
        // the helper starts with.
        if (date != "")
            dateConverterHelper.GregorianToPersian(
                gYear = "$year",
                gMonth = date.substring(0, 2),
                gDay = date.substring(2, 4)
            )
        // A time like "123650" becomes "12:36:50", placed four spaces after the converted date. A
        // time shorter than six characters leaves the date alone.
        var dateAndTimeValue =
            if (time.length > 5) "${dateConverterHelper.year}/${dateConverterHelper.month}/${dateConverterHelper.day}    ${
                time.substring(
                    0,
                    2
                )
            }:${
                time.substring(
                    2,
                    4
                )
            }:${time.substring(4, 6)}"
            else "${dateConverterHelper.year}/${dateConverterHelper.month}/${dateConverterHelper.day}"
        printDate = dateAndTimeValue
        logPos(this, "8 :  date  :$date ")
        var item = ResultAdapterModel(
            activity.findString(R.string.dateAndTime),
            dateAndTimeValue
        
            
        )

        adapterModelArr.add(item)

        // The bank name is looked up from the first six card digits. The card number therefore
        // needs at least six characters, or substring throws.
        item = ResultAdapterModel(
            getBankName(cardNumber.substring(0, 6)),
            getSecurePan(cardNumber)
        )

        adapterModelArr.add(item)

        item = ResultAdapterModel(
            findString(R.string.terminalNumber),
            terminalNumber
        )

        adapterModelArr.add(item)




        logPos(this, "9 : flow : $flow")
        // Every flow adds a tracking/reference row. The label lists the tracking code first, while
        // the value lists referenceNumber first.
        when (flow) {
            TransactionType.PURCHASE -> {

                item = ResultAdapterModel(
                    "${findString(R.string.trackingCode)}/${findString(R.string.referenceNumber)}",
                    "${referenceNumber} / ${trackingCode}"
                )

                adapterModelArr.add(item)


                logPos(this, "10 : listSize : ${adapterModelArr.size}")

                adapter.setData(adapterModelArr)

            }

            TransactionType.BALANCE -> {
                item = ResultAdapterModel(
                    "${findString(R.string.trackingCode)}/${findString(R.string.referenceNumber)}",
                    "${referenceNumber} / ${trackingCode}"
                )

                adapterModelArr.add(item)



                // The balance flow always shows this fixed fee row, whatever the transaction
                // returned.
                item = ResultAdapterModel(
                    findString(R.string.wage),
                    "1206 \u0631\u06cc\u0627\u0644"
                )
                adapterModelArr.add(item)

                adapter.setData(adapterModelArr)

                logPos(this, "11 : listSize : ${adapterModelArr.size}")

            }
            TransactionType.TOP_UP_CHARGE -> {

                item = ResultAdapterModel(
                    "${findString(R.string.trackingCode)}/${findString(R.string.referenceNumber)}",
                    "${referenceNumber}/${trackingCode}"
                )
                adapterModelArr.add(item)

                logPos(this, "12 : listSize : ${adapterModelArr.size}")

                // With chargeType 1 the list shows the mobile number that was topped up.
                if (chargeType == 1) {
                    item = ResultAdapterModel(
                        findString(R.string.mobile),
                        phone
                    )
                    adapterModelArr.add(item)

                }

                adapter.setData(adapterModelArr)

            }
            TransactionType.PIN_CHARGE -> {


                logPos(this, "14 : purchaseStatus : $purchaseStatus")

                item = ResultAdapterModel(
                    "${findString(R.string.trackingCode)}/${findString(R.string.referenceNumber)}",
                    "${referenceNumber}/${trackingCode}"
                )
                adapterModelArr.add(item)

                // The charge PIN and serial are listed only for a successful purchase. The dial
                // command row is added in both cases.
                if (purchaseStatus) {//if success, show charge info else not
                    item = ResultAdapterModel(
                        findString(R.string.chargePass),
                        chargeNumber
                    )
                    adapterModelArr.add(item)

                    item = ResultAdapterModel(
                        findString(R.string.charge_serial),
                        chargeSerialNumber
                    )
                    adapterModelArr.add(item)
                }


                logPos(this, "OperatorType : $operatorType")

                // operatorType 2 shows one command text; every other value shows the second.
                val commandStr =
                    if (operatorType == 2) "*140*# \u0631\u0645\u0632 \u0634\u0627\u0631\u0698 #"
                    else "*141* \u0631\u0645\u0632 \u0634\u0627\u0631\u0698 #"

                item = ResultAdapterModel(
                    findString(R.string.commandCode),
                    commandStr
                )
                adapterModelArr.add(item)

                logPos(this, "14 : purchaseStatus : $purchaseStatus")
                logPos(this, "15 : size : ${adapterModelArr.size}")

                adapter.setData(adapterModelArr)


            }
            // The bill flow lists the bill number and the payment number alongside the shared
            // rows.
            TransactionType.BILL -> {

                item = ResultAdapterModel(
                    "${findString(R.string.trackingCode)}/${findString(R.string.referenceNumber)}",
                    "${referenceNumber}/${trackingCode}"

                )

                adapterModelArr.add(item)

                item = ResultAdapterModel(
                    findString(R.string.billNumber),

                    billNumber
                )
                adapterModelArr.add(item)

                item = ResultAdapterModel(
                    findString(R.string.paymentNumber),

                    paymentNumber
                )
                adapterModelArr.add(item)

                adapter.setData(adapterModelArr)


            }
            else -> {}
        }

    }

    /**
     * Launched when STARTED, so both button wrappers exist before the RESUMED coroutine in
     * onResume uses them. Each click listener gets this fragment.
     */
    private fun initButtons() = lifecycleScope.launchWhenStarted {
        printButton = ResultButtonView(
            view = requireView().findViewById(R.id.btnPrintReceiptResultFragment),
            text = activity.findString(R.string.customerReceipt),
            icon = R.drawable.ic_result_print,
            backgroundRes = R.drawable.bg_charge_green,
            textSize = 22,
            iconTint = R.color.white,
            onClick = PrintClickListener(this@ResultFragment)
        )

        closeButton = ResultButtonView(
            view = requireView().findViewById(R.id.btnCloseResultFragment),
            text = activity.findString(R.string.back),
            icon = R.drawable.ic_result_close,
            backgroundRes = R.drawable.bg_button_view,
            textSize = 22,
            iconTint = R.color.white,
            onClick = CloseClickListener(this@ResultFragment)
        )
    }

    fun showLoading(isShow: Boolean = true) {

    }

    fun setOrientation(portraitMode: Boolean = true) {

    }

    //========================================print================================================

    fun initPrinted(
        isSuccess: Boolean = true,
        isSecondReceipt: Boolean = false
    ) = lifecycleScope.launchWhenResumed {
        // This method queues a print of the receipt for the current flow once the fragment is
        // resumed. isSuccess selects the printer's success or error layout, and flows not listed
        // here print nothing.
        showLoading()
        setOrientation(true)
        when (flow) {
            TransactionType.PURCHASE -> {
                logPos(this, "printPurchase")
                // The printer library has its own ResultType, so the boolean is mapped to that
                // enum and not to this package's ResultType.
                val type = if (isSuccess) hardware.printer.ResultType.SUCCESS
                else hardware.printer.ResultType.ERROR
                // Only the purchase print passes isSecondReceipt, and its outcome is reported to
                // ResultPrinterListener.
                T1Manager.printShaparakPurchase(
                    context = activity,

                    viewGroup = (requireView().findViewById<ViewGroup>(R.id.vgContentResultFragment)),

                    merchantName = merchantName,
                    merchantTell = merchantTell,
                    merchantID = merchantID,

                    resultType = type,
                    cardNumber = cardNumber,
                    price = price,
                    date = printDate,
                    time = "",
                    referenceNumber = referenceNumber,
                    trackingCode = trackingCode,
                    terminalNumber = terminalNumber,
                    errorMessage = errorMessage,
                    isSecondReceipt = isSecondReceipt,
                    listener = ResultPrinterListener(this@ResultFragment)
                )

            }
            TransactionType.BALANCE -> {
                val type = if (isSuccess) hardware.printer.ResultType.SUCCESS
                else hardware.printer.ResultType.ERROR
                logPos(this, "printBalance")
                // The balance receipt reports to a separate silent listener and takes no
                // second-receipt flag.
                T1Manager.printShaparakBalance(
                    context = activity,

                    viewGroup = (requireView().findViewById<ViewGroup>(R.id.vgContentResultFragment)),

                    merchantName = merchantName,
                    merchantTell = merchantTell,
                    merchantID = merchantID,

                    resultType = type,
                    cardNumber = cardNumber,
                    price = price,
                    date = printDate,
                    time = "",

                    referenceNumber = referenceNumber,
                    trackingCode = trackingCode,
                    terminalNumber = terminalNumber,
                    errorMessage = errorMessage,
                    listener = ResultPrinterSilentListener(this@ResultFragment),
                )

            }
            TransactionType.TOP_UP_CHARGE -> {
                val type = if (isSuccess) hardware.printer.ResultType.SUCCESS
                else hardware.printer.ResultType.ERROR
                logPos(this, "printTopUpCharge")
                // The top-up charge prints the phone number as a TOP_UP charge and reports to
                // PrintListener3.
                T1Manager.printShaparakCharge(
                    context = activity,
                    viewGroup = (requireView().findViewById<ConstraintLayout>(R.id.vgContentResultFragment)),

                    merchantName = merchantName,
                    merchantTell = merchantTell,
                    merchantID = merchantID,

                    resultType = type,
                    chargeType = ChargeType.TOP_UP,
                    phoneNumber = phone,
                    cardNumber = cardNumber,
                    price = price,
                    date = printDate,
                    time = "",
                    referenceNumber = referenceNumber,
                    trackingCode = trackingCode,
                    terminalNumber = terminalNumber,
                    errorMessage = errorMessage,
                    listener = PrintListener3(this@ResultFragment)
                )

            }
            TransactionType.PIN_CHARGE -> {
                logPos(this, "printPinCharge")
                val type = if (isSuccess) hardware.printer.ResultType.SUCCESS
                else hardware.printer.ResultType.ERROR
                // The PIN charge prints the charge PIN and serial, plus the operator mapped from
                // operatorType, and reports to PrintListener4.
                T1Manager.printShaparakCharge(
                    context = activity,
                    viewGroup = (requireView().findViewById<ConstraintLayout>(R.id.vgContentResultFragment)),

                    merchantName = merchantName,
                    merchantTell = merchantTell,
                    merchantID = merchantID,

                    resultType = type,
                    chargeType = ChargeType.PIN,
                    operatorType = when (operatorType) {
                        // Values 1 to 3 map to the named operators; anything else prints as the
                        // operator for 1.
                        1 -> IPrinter.OperatorType.IRANCELL
                        2 -> IPrinter.OperatorType.MCI
                        3 -> IPrinter.OperatorType.RIGHTEL
                        else -> IPrinter.OperatorType.IRANCELL
                    },
                    chargeNumber = chargeNumber,
                    chargeSerial = chargeSerialNumber,
                    cardNumber = cardNumber,
                    price = price,
                    date = printDate,
                    time = "",
                    referenceNumber = referenceNumber,
                    trackingCode = trackingCode,
                    terminalNumber = terminalNumber,
                    errorMessage = errorMessage,
                    listener = PrintListener4(this@ResultFragment)
                )

            }
            TransactionType.BILL -> {
                logPos(this, "printBill")
                val type = if (isSuccess) hardware.printer.ResultType.SUCCESS
                else hardware.printer.ResultType.ERROR
                // The bill receipt adds the bill number and payment number, and reports to
                // PrintListener5.
                T1Manager.printShaparakBill(
                    context = activity,
                    viewGroup = (requireView().findViewById<ConstraintLayout>(R.id.vgContentResultFragment)),
                    merchantName = merchantName,
                    merchantTell = merchantTell,
                    merchantID = merchantID,

                    resultType = type,
                    cardNumber = cardNumber,
                    price = price,
                    date = printDate,
                    time = "",
                    referenceNumber = referenceNumber,

                    billNumber = billNumber,
                    paymentNumber = paymentNumber,

                    trackingCode = trackingCode,
                    terminalNumber = terminalNumber,
                    errorMessage = errorMessage,
                    listener = PrintListener5(this@ResultFragment)
                )
            }
            else -> {}
        }
    }

    /**
     * There are two exit paths. A non-empty callBackApi hands control to a browser and returns
     * without setting an activity result. Otherwise the outcome is returned as extras on
     * RESULT_OK.
     */
    suspend fun closeFragment(isSuccess: Boolean = true) {

        logPos(this, "CloseFragment:$callBackApi ")
        if (callBackApi != "") {

            // With isSuccess true, the query gets resultType=1, followed by terminalNumber,
            // referenceNumber and shopTrackingCode as plain string interpolation.
            val url =
                "$callBackApi/?resultType=${if (isSuccess) 1 else 0}&terminalNumber=$terminalNumber&referenceNumber=$referenceNumber&shopTrackingCode=$shopTrackingCode"

            logPos(this, "closeFragment Url :$url ")

            // The flags start the browser in a fresh, cleared task that stays out of recents and
            // opens without animation.
            val browseIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))

            browseIntent.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS or
                        Intent.FLAG_ACTIVITY_NO_ANIMATION or
                        Intent.FLAG_ACTIVITY_CLEAR_TASK
            )

            // A fixed browser package is tried first.
            browseIntent.setPackage("org.mozilla.firefox")

            // If any step in this block throws, for example when that package is not installed,
            // the catch clears the package and starts the intent for any handler. In that case
            // unBind may already have run.
            try {
                T1Manager.unBind(activity)
                startActivity(browseIntent)
                getActivity()?.finishAndRemoveTask()
            } catch (e: Exception) {
                browseIntent.setPackage(null)
                startActivity(browseIntent)
            }

            // Returns here, so the activity-result path below never runs for a callback URL.
            return
        }

        // Unbinds before building the result, then waits 1.5 s before reading the last transaction
        // status.
        T1Manager.unBind(activity)
        delay(1500)

        val callBackIntent = Intent()

        // Opened from custom services without an advice call, the reverse status is reported as
        // the result. In every other case isSuccess is reported.
        val resultType = if (isFromCustomServiceFragment && isAdviceCalledFromCustomService.not()) {
            reverseStatusFromCustomService
        } else isSuccess

        // The first, second and third values of the returned triple are sent as the transaction,
        // advice and reverse statuses.
        val transactionStates = T1Manager.getLastTransactionStatus()
        callBackIntent.putExtra("resultType", resultType)
        callBackIntent.putExtra("panMask", getSecurePan(cardNumber))
        callBackIntent.putExtra("terminalNumber", terminalNumber)
        // The extra named referenceNumber carries the STAN-based trackingCode, and the extra named
        // trackingNumber carries referenceNumber.
        callBackIntent.putExtra("referenceNumber", trackingCode)
        callBackIntent.putExtra("trackingNumber", referenceNumber)
        callBackIntent.putExtra("shopTrackingCode", shopTrackingCode)
        callBackIntent.putExtra("date", date)
        callBackIntent.putExtra("time", time)
        callBackIntent.putExtra("message", errorMessage)

        callBackIntent.putExtra("transactionStatus", transactionStates.first)
        callBackIntent.putExtra("adviceStatus", transactionStates.second)
        callBackIntent.putExtra("reverseStatus", transactionStates.third)

        // RESULT_OK is set even for failed transactions; the real outcome travels in the
        // resultType and status extras.
        activity.setResult(Activity.RESULT_OK, callBackIntent)

        callBackIntent.addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS or
                    Intent.FLAG_ACTIVITY_NO_ANIMATION or
                    Intent.FLAG_ACTIVITY_CLEAR_TASK
        )
        // Finishing the host activity delivers the result set above to the caller.
        activity.finish()



    }


}
