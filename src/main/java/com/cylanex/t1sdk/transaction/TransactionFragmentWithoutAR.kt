/*
 * Runs one card transaction of a chosen type: it reads navigation arguments, saves a pending row
 * to the database, sends the request through T1Manager and then records the outcome and opens a
 * result screen. onAfterViewCreated stamps the date and time and checks connectivity. It then
 * calls fetchArgument, either at once or from the internet dialog's callback, and fetchArgument
 * dispatches to exactly one start method by type. Each start method calls addToDB, builds its
 * request model and hands T1Manager a listener. The listener's callbacks set the shared fields
 * rnn, responseCode, transactionSuccess and failureMessage, then call updateTransaction and
 * startResultFragment, which read those same fields. updateTransaction edits whatever T1Manager
 * returns as the last transaction, so it depends on addToDB's insert having landed first.
 */
package com.cylanex.t1sdk.transaction

import android.content.Context
import android.view.View

import androidx.annotation.LayoutRes
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import com.cylanex.t1sdk.R
import com.cylanex.t1sdk.T1Activity
import com.cylanex.t1sdk.main.InternetCheckDialog
import com.cylanex.t1sdk.util.base.BaseFragment
import com.cylanex.t1sdk.util.utility.getCompanyNameFromBillNumber
import com.cylanex.t1sdk.util.utility.isInternetEnabled
import com.cylanex.t1sdk.util.utility.logPos
import com.cylanex.t1sdk.util.utility.enums.ResultType
import com.cylanex.t1sdk.util.utility.enums.TransactionType
import com.cylanex.t1sdk.util.utility.enums.toBaseModel
import com.cylanex.t1sdk.util.utility.zlh.library.ZLH

import db.entities.TransactionEntity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import manager.T1Manager

import transaction.base.enums.Flavour
import transaction.base.models.BalanceReqModel
import transaction.base.models.BalanceResModel
import transaction.base.models.BillReqModel
import transaction.base.models.BillResModel
import transaction.base.models.PurchaseReqModel
import transaction.base.models.PurchaseResModel
import transaction.base.models.TopUpReqModel
import transaction.base.models.TopUpResModel
import transaction.base.models.VoucherReqModel
import transaction.base.models.VoucherResModel
import transaction.socket.ISocketListener
import transaction.utility.getISOCurrentDate
import transaction.utility.getISOCurrentTime

/**
 * getLayoutRes returns the layout passed to the constructor, which defaults to
 * fragment_transaction.
 */
class TransactionFragmentWithoutAR(@LayoutRes private val layoutResId: Int = R.layout.fragment_transaction) : BaseFragment() {

    /**
     * Set in onAttach and used by every request and dialog; because it is lateinit, any access
     * before attach throws UninitializedPropertyAccessException.
     */
    private lateinit var t1Activity: T1Activity

    override fun getLayoutRes(): Int = layoutResId

    /**
     * Decides which branch updateTransaction takes: true stores success, false stores the failure
     * message too.
     */
    private var transactionSuccess = false
    private var type = TransactionType.PURCHASE
    /**
     * Kept as text; fetchArgument strips commas, the balance path clears it before the request and
     * later overwrites it with the returned balance.
     */
    private var price: String = ""

    private var cardNumber = ""
    private var track2 = ""
    private var billNumber = ""
    private var paymentNumber = ""
    private var billType = ""
    private var phone = ""
    /**
     * Stays 1 unless the PIN_CHARGE branch reads it from the arguments; it goes to the voucher
     * request as a string and to the result screen as an int.
     */
    private var operatorType = 1
    /**
     * Replaced by the callback's trackingCode on success or failure; the timeout callbacks never
     * set it, so a timed-out row and result keep this twelve-zero default.
     */
    private var rnn = "000000000000"
    /**
     * Empty until a callback sets it, so a timeout error text shows an empty code, for example
     * "...:-Read timed out".
     */
    private var responseCode = ""
    private var chargeNumber = ""
    private var failureMessage = ""
    /**
     * Filled once in onAfterViewCreated and shared by the database row, the request model and the
     * result navigation.
     */
    var date = ""
    var time = ""
    /**
     * Both are copied from the arguments and forwarded unchanged to the result screen.
     */
    private var callBack = ""
    private var trackingCode = ""

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the host activity is not a T1Activity.
        t1Activity = activity as T1Activity
    }

    override suspend fun onAfterViewCreated(v: View) {
        // Captured once, so the stored row, the request and the result screen all carry the same
        // timestamp.
        date = getISOCurrentDate()
        time = getISOCurrentTime()
        // When offline, the transaction starts only if the dialog invokes the lambda passed to it;
        // nothing else calls fetchArgument.
        if (t1Activity.isInternetEnabled())
            fetchArgument()
        else InternetCheckDialog { fetchArgument() }
            .show(t1Activity.supportFragmentManager,"InternetCheckFragment")
    }

    /**
     * Waits until the fragment is resumed; if there are no arguments the block does nothing and no
     * transaction starts.
     */
    private fun fetchArgument() = lifecycleScope.launchWhenResumed {
        arguments?.let {
            val args = TransactionFragmentWithoutARArgs.fromBundle(it)
            cardNumber = args.pan ?: ""
            track2 = args.track2 ?: ""
            type = args.type
            price = args.price ?: ""
            if (price != "")
                // Removes grouping commas, for example "1,250,000" becomes "1250000" before it is
                // sent and stored.
                price = price.replace(",", "").replace(",", "")
            pin = args.pin ?: ""

            // One stan is taken here and reused for the database row, the request and the result
            // screen's trackingCode argument.
            stan = T1Manager.getStan(true).toString()
            callBack = args.callBack ?: ""
            trackingCode = args.shopTrackingCode ?: ""
            logPos(this, "typeTransaction : ${type.name}")
            // At this point the bill fields are still empty for every type; the BILL branch logs
            // again after filling them.
            logPos(
                this,
                "Bill : $price  | $billType | $billNumber | $paymentNumber"
            )
            // Each branch reads only its own extra arguments, so fields for other types keep their
            // defaults; any type not listed falls back to a purchase.
            when (type) {
                TransactionType.PURCHASE -> startPurchase()
                TransactionType.BILL -> {
                    paymentNumber = args.paymentNumber ?: ""
                    billNumber = args.billNumber ?: ""
                    billType = getCompanyNameFromBillNumber(billNumber)
                    logPos(
                        this,
                        "Bill : $price  | $billType | $billNumber | $paymentNumber"
                    )
                    startBill()
                }
                TransactionType.BALANCE -> {
                    // Cleared so the pending row and the result carry no amount; onSuccess fills
                    // it from the returned balance.
                    price = ""
                    startBalance()
                }
                TransactionType.TOP_UP_CHARGE -> {
                    phone = args.phone ?: ""
                    logPos(
                        this, "Transaction TopUp"
                    )
                    startTopUpCharge()
                }
                TransactionType.PIN_CHARGE -> {
                    operatorType = args.operatorType
                    startPinCharge()
                }
                else -> {
                    startPurchase()
                }
            }
        }
    }

    private var pin = ""
    private var stan = "0"

    /**
     * Runs in a new IO scope that the fragment lifecycle does not cancel. addToDB only launches
     * its insert and returns, and the 50 ms delay comes before runPurchase.
     */
    private fun startPurchase() = CoroutineScope(Dispatchers.IO).launch {
        addToDB()
        val purchaseReqModel = PurchaseReqModel(
            cardNumber,
            price,
            date,
            time,
            stan,
            track2,
            pin
        )
        delay(50)

        T1Manager.run {
            runPurchase(t1Activity, purchaseReqModel,
                object : ISocketListener<PurchaseResModel> {

                    override fun onFailure(
                        code: String,
                        message: String,
                        trackingCode: String,
                        stan: String
                    ) {
                        // Values are stored before updateTransaction, which launches its own
                        // coroutine and reads these fields when it runs.
                        responseCode = code
                        failureMessage = message
                        rnn = trackingCode
                        transactionSuccess = false
                        updateTransaction()
                        // Wrapped so navigation waits until the fragment is resumed.
                        lifecycleScope.launchWhenResumed {
                            startResultFragment(
                                TransactionType.PURCHASE,
                                date,
                                time,
                                ResultType.ERROR,
                                "کدخطا:$responseCode-$failureMessage"
                            )
                        }
                    }

                    // startResultFragment already launches when resumed, so calling it directly
                    // still defers navigation.
                    override fun onSuccess(data: PurchaseResModel) {
                        transactionSuccess = true
                        rnn = data.trackingCode
                        // "00" is the code stored for every successful transaction in this class.
                        responseCode = "00"
                        updateTransaction()
                        startResultFragment(TransactionType.PURCHASE, date, time, ResultType.SUCCESS)
                    }

                    override fun onTimeout(ex: Exception) {

                        lifecycleScope.launchWhenResumed {
                            // A null exception message becomes the text "null" through toString.
                            failureMessage = ex.message.toString()
                            transactionSuccess = false
                            updateTransaction()
                            startResultFragment(
                                TransactionType.PURCHASE,
                                date,
                                time,
                                ResultType.ERROR,
                                "کدخطا:$responseCode-$failureMessage"
                            )
                        }
                    }

                })

        }
    }

    private fun startBalance() = CoroutineScope(Dispatchers.IO).launch {
        addToDB()
        val balanceReq = BalanceReqModel(cardNumber, date, time, stan, track2, pin)
        T1Manager.runBalance(t1Activity, balanceReq,
            object : ISocketListener<BalanceResModel> {

                override fun onFailure(
                    code: String,
                    message: String,
                    trackingCode: String,
                    stan: String
                ) {
                    // All field writes happen inside the resumed block, so nothing changes until
                    // the fragment is resumed.
                    lifecycleScope.launchWhenResumed {
                        responseCode = code
                        failureMessage = message
                        transactionSuccess = false
                        rnn = trackingCode
                        updateTransaction()
                        startResultFragment(
                            TransactionType.BALANCE,
                            date,
                            time,
                            ResultType.ERROR,
                            "کدخطا:$responseCode-$failureMessage"
                        )

                    }
                }

                override fun onSuccess(data: BalanceResModel) {
                    rnn = data.trackingCode
                    transactionSuccess = true
                    responseCode = "00"
                    // The price field now carries the available balance, which is passed to the
                    // result screen as the price argument.
                    price = data.availableBalance
                    updateTransaction()
                    startResultFragment(TransactionType.PURCHASE, date, time, ResultType.SUCCESS)
                }

                override fun onTimeout(ex: Exception) {

                    lifecycleScope.launchWhenResumed {
                        // Only the message is set here; transactionSuccess keeps its current
                        // value, which stays false unless a success callback ran.
                        failureMessage = ex.message.toString()
                        updateTransaction()
                        startResultFragment(
                            TransactionType.BALANCE,
                            date,
                            time,
                            ResultType.ERROR,
                            "کدخطا:$responseCode-$failureMessage"
                        )
                    }
                }
            })
    }

    private fun startTopUpCharge() = CoroutineScope(Dispatchers.IO).launch {
        addToDB()
        // The argument order differs from the other request models: track2 comes before price, and
        // pin comes before date, time and stan.
        val model = TopUpReqModel(cardNumber, track2, price, phone, pin, date, time, stan)
        T1Manager.runTopUp(t1Activity, model,
            object : ISocketListener<TopUpResModel> {

                override fun onFailure(
                    code: String,
                    message: String,
                    trackingCode: String,
                    stan: String
                ) {
                    lifecycleScope.launchWhenResumed {
                        responseCode = code
                        transactionSuccess = false
                        failureMessage = message
                        rnn = trackingCode
                        updateTransaction()
                        startResultFragment(
                            TransactionType.TOP_UP_CHARGE,
                            date,
                            time,
                            ResultType.ERROR,
                            "کدخطا:$responseCode-$failureMessage"
                        )
                    }
                }

                // The tracking code is stored as rnn before updateTransaction writes it to the row
                // as referenceNumber.
                override fun onSuccess(data: TopUpResModel) {
                    transactionSuccess = true
                    responseCode = "00"
                    transactionSuccess = true
                    rnn = data.trackingCode

                    updateTransaction()
                    startResultFragment(TransactionType.TOP_UP_CHARGE, date, time, ResultType.SUCCESS)
                }

                override fun onTimeout(ex: Exception) {

                    lifecycleScope.launchWhenResumed {
                        failureMessage = ex.message.toString()
                        transactionSuccess = false
                        updateTransaction()
                        startResultFragment(
                            TransactionType.TOP_UP_CHARGE,
                            date,
                            time,
                            ResultType.ERROR,
                            "کدخطا:$responseCode-$failureMessage"
                        )

                    }
                }
            })
    }

    private fun startPinCharge() = CoroutineScope(Dispatchers.IO).launch {
        addToDB()
        val model = VoucherReqModel(
            cardNumber,
            track2,
            price,
            pin,
            operatorType.toString(),
            date,
            time,
            stan
        )
        T1Manager.runVoucher(t1Activity, model,
            object : ISocketListener<VoucherResModel> {
                // Unlike the other failure handlers, this one also logs the message before
                // updating.
                override fun onFailure(
                    code: String,
                    message: String,
                    trackingCode: String,
                    stan: String
                ) {
                    logPos(this, "onFailure :$message")
                    lifecycleScope.launchWhenResumed {
                        responseCode = code
                        transactionSuccess = false
                        failureMessage = message
                        rnn = trackingCode
                        updateTransaction()
                        startResultFragment(
                            TransactionType.PIN_CHARGE,
                            date,
                            time,
                            ResultType.ERROR,
                            "کدخطا:$responseCode-$failureMessage"
                        )
                    }
                }

                override fun onSuccess(data: VoucherResModel) {
                    transactionSuccess = true
                    responseCode = "00"
                    rnn = data.trackingCode
                    // The returned charge number is kept in chargeNumber; the navigation below
                    // does not pass it.
                    chargeNumber = data.chargeNumber

                    updateTransaction()
                    startResultFragment(TransactionType.PIN_CHARGE, date, time, ResultType.SUCCESS)
                }

                override fun onTimeout(ex: Exception) {
                    // Not wrapped in a resumed block; updateTransaction and startResultFragment
                    // still defer their own work until resumed.
                    failureMessage = ex.message.toString()
                    transactionSuccess = false
                    updateTransaction()
                    startResultFragment(
                        TransactionType.PIN_CHARGE,
                        date,
                        time,
                        ResultType.ERROR,
                        "کدخطا:$responseCode-$failureMessage"
                    )

                }
            })
    }

    private fun startBill() = CoroutineScope(Dispatchers.IO).launch {
        addToDB()
        val model = BillReqModel(
            cardNumber,
            track2,
            price,
            pin,
            billNumber,
            paymentNumber,
            date,
            time,
            stan
        )
        T1Manager.runBill(t1Activity, model,
            object : ISocketListener<BillResModel> {
                // The bill listener wires success, failure and timeout the same way as the other
                // types, with BILL as the result type.
                override fun onSuccess(data: BillResModel) {
                    transactionSuccess = true
                    rnn = data.trackingCode
                    responseCode = "00"

                    updateTransaction()
                    startResultFragment(TransactionType.BILL, date, time, ResultType.SUCCESS)
                }

                override fun onFailure(
                    code: String,
                    message: String,
                    trackingCode: String,
                    stan: String
                ) {
                    // Fields are set synchronously in the callback; the database update and
                    // navigation run later once resumed.
                    responseCode = code
                    failureMessage = message
                    transactionSuccess = false
                    rnn = trackingCode
                    updateTransaction()
                    startResultFragment(
                        TransactionType.BILL,
                        date,
                        time,
                        ResultType.ERROR,
                        "کدخطا:$responseCode-$failureMessage"
                    )

                }

                override fun onTimeout(ex: Exception) {

                    lifecycleScope.launchWhenResumed {
                        failureMessage = ex.message.toString()
                        transactionSuccess = false
                        updateTransaction()
                        startResultFragment(
                            TransactionType.BILL,
                            date,
                            time,
                            ResultType.ERROR,
                            "کدخطا:$responseCode-$failureMessage"
                        )
                    }
                }
            })

    }

    /**
     * Launched on lifecycleScope without waiting for resume; it builds the row from the current
     * fields, so fetchArgument must have filled them first. The id is null and the counter comes
     * from T1Manager.
     */
    private fun addToDB() = lifecycleScope.launch {

        logPos(this,"transaction add to db type=${type.toBaseModel().name}||${type.toString()}")
        val transactionEntity = TransactionEntity(
            null, type.toBaseModel(), stan, cardNumber, price, date, time, T1Manager.getInfinityTransactionCounter()

        )

        // Only bill rows get the bill and payment numbers; other types leave them unset.
        if (type == TransactionType.BILL) {
            transactionEntity.billNumber = billNumber
            transactionEntity.paymentNumber = paymentNumber
        }

        T1Manager.insertTransactionToDB(transactionEntity)

    }

    /**
     * Fetches the most recent stored row and edits it; if T1Manager returns null, every change is
     * skipped and nothing is persisted.
     */
    fun updateTransaction() = lifecycleScope.launchWhenResumed {
        val transaction = T1Manager.getLastTransaction()

        // Runs the logon check only when Flavour.SADAD.pspName equals the literal, and it checks
        // the responseCode already stored on the row.
        if ("parsian" == Flavour.SADAD.pspName) {
            checkLogonRequiredResponseCode(transaction?.responseCode ?: "")
        }

        // Set in both branches; isSuccess is only ever set to true here, never reset to false.
        transaction?.referenceNumber = rnn
        if (transactionSuccess) {
            transaction?.isSuccess = true
            transaction?.responseCode = responseCode
        } else {
            transaction?.responseCode = responseCode
            transaction?.failureMessage = failureMessage

        }
        // Persists the edited row only when one was found.
        transaction?.let { T1Manager.updateTransaction(it) }
    }

    override fun onDestroy() {
        // Writes false to the in-progress key so the flag is reset whenever this fragment is
        // destroyed, whatever the outcome.
        ZLH.put("zlhDoseAnyTransactionInProgress", false)
        super.onDestroy()


    }

    // These response codes require a new logon before the next transaction
    private fun checkLogonRequiredResponseCode(responseCode: String) {

        // Any other code, including an empty one, leaves the stored logon flag unchanged.
        when (responseCode) {
            "63", "19", "97" -> {

                ZLH.put("ZLH_IS_LOGON", false)
            }
        }
    }

    /**
     * Navigates to the result screen using the current field values. The date, time, result type
     * and error text come from the caller, and the stan is sent as trackingCode.
     */
    fun startResultFragment(
        transactionType: TransactionType,
        date: String = "",
        time: String = "",
        resultType: ResultType = ResultType.SUCCESS,
        errorMessage: String = "",
    ) = lifecycleScope.launchWhenResumed {
        // Arguments are captured when this runs, after resume, so the latest price and rnn values
        // are used.
        val action = TransactionFragmentDirections.actionTransactionFragmentToResultFragment(
            cardNumber,
            price,
            date,
            time,
            billNumber = billNumber,
            paymentNumber = paymentNumber,
            billType = billType,
            transactionType = transactionType,
            operatorType = operatorType,
            referenceNumber = rnn,
            trackingCode = stan,
            errorMessage = errorMessage,
            resultType = resultType,
            callBack = callBack,
            shopTrackingCode = trackingCode

        )
        // Waits 800 ms before navigating; if navigate throws, it retries once after 1500 ms in a
        // new resumed coroutine and logs the exception message.
        try {
            delay(800)
            findNavController().navigate(action)
        } catch (e: Exception) {
            lifecycleScope.launchWhenResumed {
                delay(1500)
                findNavController().navigate(action)
            }
            logPos(this, "TransactionFragmentToNextPageException:${e.message}")
        }
    }
}
