/*
 * Runs a single card transaction without showing a result screen of its own. Once the view exists,
 * it waits for connectivity and reads the navigation arguments. It then stores a pending row in
 * the local database and passes a request model to T1Manager along with a listener built for that
 * transaction type. Each listener receives this fragment, so the internal fields and the result,
 * reverse and update methods are what such callbacks can reach. The stan, date and time are fixed
 * once per fragment, so the stored row and the sent request carry the same values.
 */
package com.cylanex.t1sdk.transaction

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.cylanex.t1sdk.R
import com.cylanex.t1sdk.T1Activity
import com.cylanex.t1sdk.main.InternetCheckDialog
import com.cylanex.t1sdk.util.base.BaseFragment
import com.cylanex.t1sdk.util.utility.getCompanyNameFromBillNumber
import com.cylanex.t1sdk.util.utility.getSecurePan
import com.cylanex.t1sdk.util.utility.isInternetEnabled
import com.cylanex.t1sdk.util.utility.logPos
import com.cylanex.t1sdk.util.utility.enums.TransactionType
import com.cylanex.t1sdk.util.utility.enums.toBaseModel
import com.cylanex.t1sdk.util.utility.zlh.getTerminalID
import com.cylanex.t1sdk.util.utility.zlh.library.ZLH
import db.entities.TransactionEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import manager.T1Manager
import transaction.base.enums.Flavour
import transaction.base.models.BalanceReqModel
import transaction.base.models.BillReqModel
import transaction.base.models.PurchaseReqModel
import transaction.base.models.TopUpReqModel
import transaction.base.models.VoucherReqModel
import transaction.utility.getISOCurrentDate
import transaction.utility.getISOCurrentTime

/**
 * The layout resource defaults to R.layout.fragment_transaction and is returned unchanged by
 * getLayoutRes.
 */
class TransactionFragmentWithoutARAndResult(private val layoutRes: Int = R.layout.fragment_transaction) :
    BaseFragment() {

    override fun getLayoutRes(): Int = layoutRes

    /**
     * Set in onAttach with an unchecked cast, which throws ClassCastException if the hosting
     * activity is not a T1Activity.
     */
    internal lateinit var t1Activity: T1Activity
    internal var transactionItemSelected = 0
    private var type: TransactionType = TransactionType.PURCHASE
    internal var price = ""
    private var pin = ""
    internal var cardNumber: String = ""
    private var track2: String = ""

    //  startBill para
    private var billNumber = ""
    private var paymentNumber = ""
    private var billType = ""

    //  startTopUpCharge para
    private var phone = ""

    //  startPinCharge para
    private var operatorType = 1

    /**
     * Sent as trackingNumber in the success intent and copied to the row's referenceNumber in
     * updateTransaction.
     */
    internal var rrn = "000000000000"
    internal var stan = "0"
    /**
     * Copied into the latest stored row by updateTransaction; it is also the code checked by
     * logonRequired only through that row.
     */
    internal var responseCode: String = "0"
    internal var chargeNumber = ""
    internal var failureMessage: String = ""
    var date: String = ""
    var time: String = ""
    internal var transactionResponseCode = "0"
    private var callBack = ""
    internal var trackingCode = ""

    private var transactionStartTime = ""
    internal var transactionEndTime = ""

    /**
     * Decides in updateTransaction whether the row is marked successful or gets failureMessage
     * stored.
     */
    internal var transactionSuccess = false


    /**
     * Assigned in addToDB; reading it before that coroutine has run throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var transactionForSendToWeb: TransactionEntity

    override fun onAttach(context: Context) {
        super.onAttach(context)
        t1Activity = activity as T1Activity

        // Fetched once per attach, so the database row, the request model and the success intent
        // all use this same stan.
        stan = T1Manager.getStan(true).toString()
        logPos(this, "TransactionStan : $stan")
    }

    override suspend fun onAfterViewCreated(view: View) {
        // Captured before arguments are read; every request model and the database row reuse these
        // two values.
        date = getISOCurrentDate()
        time = getISOCurrentTime()
        // When offline, fetchArgument is handed to the dialog as its callback, so the transaction
        // starts only through the dialog.
        if (t1Activity.isInternetEnabled()) {
            fetchArgument()
        } else {
            InternetCheckDialog(::fetchArgument).show(
                t1Activity.supportFragmentManager,
                "InternetCheckFragment"
            )
        }
    }

    /**
     * launchWhenResumed holds the body until the fragment is resumed; if arguments is null, no
     * transaction starts.
     */
    private fun fetchArgument() = lifecycleScope.launchWhenResumed {
        with(this@TransactionFragmentWithoutARAndResult) {

            arguments?.let {
                val args = TransactionFragmentWithoutARArgs.fromBundle(it)

                cardNumber = args.pan.orEmpty()

                track2 = args.track2.orEmpty()
                type = args.type
                price = args.price.orEmpty()

                // Removes commas from the amount, so "1,250,000" becomes "1250000".
                if (price != "")
                    price = price.replace(",", "").replace(",", "")

                pin = args.pin.orEmpty()
                callBack = args.callBack.orEmpty()
                trackingCode = args.shopTrackingCode.orEmpty()

                logPos(this@launchWhenResumed, "typeTransaction : ${type.name}")
                // Bill fields are still empty at this point; the BILL branch logs again after
                // filling them.
                logPos(this@launchWhenResumed, "Bill : $price  | $billType | $billNumber | $paymentNumber")

                // BALANCE clears price, so its database row has an empty amount. Any type not
                // listed here, PURCHASE included, goes to startPurchase.
                when (type) {
                    TransactionType.BALANCE -> {
                        price = ""
                        startBalance()
                    }
                    TransactionType.BILL -> {
                        paymentNumber = args.paymentNumber.orEmpty()
                        billNumber = args.billNumber.orEmpty()
                        billType = getCompanyNameFromBillNumber(billNumber)
                        logPos(this@launchWhenResumed, "Bill : $price  | $billType | $billNumber | $paymentNumber")
                        startBill()
                    }
                    TransactionType.TOP_UP_CHARGE -> {
                        phone = args.phone.orEmpty()
                        logPos(this@launchWhenResumed, "Transaction TopUp")
                        startTopUpCharge()
                    }
                    TransactionType.PIN_CHARGE -> {
                        operatorType = args.operatorType
                        startPinCharge()
                    }
                    else -> startPurchase()
                }
            }
        }
    }

    /**
     * Each start method runs in a new IO scope that is not cancelled with the fragment. addToDB
     * launches its own coroutine and is not awaited, so the insert and the request proceed
     * concurrently.
     */
    private fun startPurchase() = CoroutineScope(Dispatchers.IO).launch {
        addToDB()
        transactionStartTime = getISOCurrentTime()
        val purchaseReqModel = PurchaseReqModel(cardNumber, price, date, time, stan, track2, pin)

        // Only the purchase path pauses 50 ms before sending its request.
        delay(50)
        T1Manager.runPurchase(
            context = t1Activity,
            purchaseReqModel,
            PurchaseListener(this@TransactionFragmentWithoutARAndResult)
        )
    }

    private fun startBalance() = CoroutineScope(Dispatchers.IO).launch {
        addToDB()
        val topUpReqModel = BalanceReqModel(cardNumber, date, time, stan, track2, pin)
        T1Manager.runBalance(
            context = t1Activity,
            topUpReqModel,
            StartBalanceListener(this@TransactionFragmentWithoutARAndResult)
        )
    }

    private fun startTopUpCharge() = CoroutineScope(Dispatchers.IO).launch {
        addToDB()
        val topUpReqModel = TopUpReqModel(cardNumber, track2, price, phone, pin, date, time, stan)
        T1Manager.runTopUp(
            context = t1Activity,
            topUpReqModel,
            StartTopUpChargeListener(this@TransactionFragmentWithoutARAndResult)
        )
    }

    private fun startPinCharge() = CoroutineScope(Dispatchers.IO).launch {
        addToDB()
        // operatorType is sent as text and stays 1 when the PIN_CHARGE branch did not set it.
        val voucherReqModel = VoucherReqModel(
            cardNumber, track2, price, pin,
            operatorType.toString(), date, time, stan
        )
        T1Manager.runVoucher(
            context = t1Activity,
            voucherReqModel,
            StartPinChargeListener(this@TransactionFragmentWithoutARAndResult)
        )
    }

    private fun startBill() = CoroutineScope(Dispatchers.IO).launch {
        addToDB()
        val billReqModel =
            BillReqModel(
                pan = cardNumber,
                track2 = track2,
                amount = price,
                billNumber = billNumber,
                paymentNumber = paymentNumber,
                pin = pin,
                date = date,
                time = time,
                stan = stan
            )
        T1Manager.runBill(
            context = t1Activity,
            billReqModel,
            StartBillListener(this@TransactionFragmentWithoutARAndResult)
        )
    }

    /**
     * The date and time parameters shadow the fields, so the values passed by the caller reach the
     * intent. After a 200 ms pause it masks the PAN with getSecurePan, sets RESULT_OK on the host
     * and finishes it.
     */
    internal fun startSuccessResult(date: String, time: String): Job = lifecycleScope.launchWhenResumed {
        kotlinx.coroutines.delay(200)
        logPos(this, "SuccessResult AR and ResultPage : $price")

        val intent = Intent()
        with(this@TransactionFragmentWithoutARAndResult) {
            intent.apply {
                putExtra("resultType", true)
                putExtra("panMask", getSecurePan(cardNumber))
                putExtra("terminalNumber", getTerminalID())
                putExtra("referenceNumber", stan)
                putExtra("trackingNumber", rrn)
                putExtra("shopTrackingCode", trackingCode)
                putExtra("date", date)
                putExtra("time", time)
            }

            t1Activity.setResult(Activity.RESULT_OK, intent)
            intent.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS or
                        Intent.FLAG_ACTIVITY_NO_ANIMATION or Intent.FLAG_ACTIVITY_CLEAR_TASK
            )
            t1Activity.finish()
        }
    }

    /**
     * Delegates to startFailedResultAction with this fragment once resumed; the message defaults
     * to an empty string.
     */
    internal fun startFailedResult(
        date: String,
        time: String,
        message: String = ""
    ): Job =
        lifecycleScope.launchWhenResumed { startFailedResultAction(this@TransactionFragmentWithoutARAndResult, message, date, time) }

    /**
     * After a 200 ms pause, asks T1Manager to reverse the last transaction and reports to a
     * callback holding this fragment.
     */
    internal fun startReverse(): Job = lifecycleScope.launchWhenResumed {
        delay(200)
        T1Manager.reverseLastTransaction(
            requireContext(),
            ReverseResultCallback(this@TransactionFragmentWithoutARAndResult)
        )
    }

    /**
     * Builds the pending row with a null id, the base-model type, stan, PAN, amount, date, time
     * and T1Manager's running transaction counter. It keeps a reference for later web sending and
     * then inserts the row.
     */
    private fun addToDB() = lifecycleScope.launch {
        var transactionItem: TransactionEntity?

        logPos(this, "transaction add to db type=${type.toBaseModel().name}||$type")
        transactionItem =
            TransactionEntity(
                null,
                type.toBaseModel(),
                stan,
                cardNumber,
                price,
                date,
                time,
                T1Manager.getInfinityTransactionCounter()
            )
        // Only bill rows carry billNumber and paymentNumber.
        if (type == TransactionType.BILL) {
            with(transactionItem) {
                billNumber = this@TransactionFragmentWithoutARAndResult.billNumber
                paymentNumber = this@TransactionFragmentWithoutARAndResult.paymentNumber
            }
        }

        logPos(
            this,
            "InsertToDB : pan = ${getSecurePan(cardNumber)} \n amount : $price \n date = $date \ntime = $time  \n counter =$stan \n"
        )

        // Uses the time captured at view creation, not transactionStartTime, which only
        // startPurchase sets.
        transactionItem.startTransactionTime = time
        transactionForSendToWeb = transactionItem

        T1Manager.insertTransactionToDB(transactionItem)
    }

    /**
     * Updates whatever row T1Manager reports as last, which is the row from addToDB only if
     * nothing else was inserted in between.
     */
    internal fun updateTransaction() = lifecycleScope.launchWhenResumed {
        var transactionItem = T1Manager.getLastTransaction()
        // The logon check runs only when Flavour.SADAD.pspName equals "parsian"; a missing row
        // yields an empty code, which never clears the flag.
        val isSadadPSP = "parsian" == Flavour.SADAD.pspName
        if (isSadadPSP) {
            logonRequired(transactionItem?.responseCode ?: "")
        }

        transactionItem?.let {
            it.referenceNumber = rrn
            it.endTransactionTime = getISOCurrentTime()
        }
        logPos(this, "transaction update date=${transactionItem?.date}")
        transactionItem?.responseCode = responseCode
        // On success, the row's failureMessage is left as it was stored.
        if (transactionSuccess) {
            transactionItem?.isSuccess = true
        } else {
            transactionItem?.isSuccess = false
            transactionItem?.failureMessage = failureMessage
        }


        transactionItem?.let {
            logPos(
                this, "UpdateTransactionOnDbFunction" +
                        " : Success : ${it.isSuccess}" +
                        "  \nreferenceNumber : ${it.referenceNumber}" +
                        "\namount : ${it.amount}" +
                        " \n pan : ${it.pan?.let { pan -> getSecurePan(pan) }}" +
                        " \n stan : ${it.stan} "
            )
        }

        // With no stored row, nothing is written.
        transactionItem?.let {
            T1Manager.updateTransaction(it)
        }
    }


    /**
     * Clears the in-progress flag in the ZLH store on every destroy, whatever the transaction
     * outcome.
     */
    override fun onDestroy() {
        ZLH.put("zlhDoseAnyTransactionInProgress", false)
        super.onDestroy()
    }

    // These response codes require a new logon before the next transaction
    private fun logonRequired(resCode: String) {
        // Exact string match, so "97" clears the logon flag but "097" does not.
        if (resCode == "19" || resCode == "63" || resCode == "97") {
            ZLH.put("ZLH_IS_LOGON", false)
        }
    }

    /**
     * The default argument is evaluated at call time, so a call without an argument requires
     * addToDB to have already run. The task executes on a new IO scope.
     */
    internal fun updateDBAndSendDataToWebService(
        transactionItem: TransactionEntity = transactionForSendToWeb
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            UpdateDbAndSendWebTask(transactionItem, this@TransactionFragmentWithoutARAndResult).run { execute() }
        }
    }

}
