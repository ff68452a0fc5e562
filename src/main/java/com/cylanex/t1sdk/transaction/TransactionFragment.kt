/*
 * Runs one card transaction screen from start to finish. The type and card data come from the
 * navigation arguments, and a matching request is sent through T1Manager. Before any request
 * except the bill inquiry, a TransactionEntity row is stored and kept in transactionForSendToWeb.
 * Listener callbacks then fill in the public fields (rnn, response codes, success flags and times)
 * and may call advice or reverse. Each path updates that row and opens the result screen through
 * startResultFragment. Most work runs on Dispatchers.IO, while the row insert and the result
 * screen run in lifecycleScope.
 */
package com.cylanex.t1sdk.transaction

import android.content.Context
import android.view.View

import androidx.lifecycle.lifecycleScope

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
import kotlinx.coroutines.launch

import manager.T1Manager

import transaction.base.enums.Flavour
import transaction.base.models.BalanceReqModel
import transaction.base.models.BillInquireReqModel
import transaction.base.models.BillReqModel
import transaction.base.models.PurchaseReqModel
import transaction.base.models.ReverseReqModel
import transaction.base.models.ReverseResModel
import transaction.base.models.SettlementReqModel
import transaction.base.models.SettlementResModel
import transaction.base.models.TopUpReqModel
import transaction.base.models.VoucherReqModel
import transaction.socket.ISocketListener
import transaction.utility.getISOCurrentDate
import transaction.utility.getISOCurrentTime

/**
 * layoutRes defaults to the fragment_transaction layout, and getLayoutRes hands it back to
 * BaseFragment.
 */
class TransactionFragment(private val layoutRes: Int = R.layout.fragment_transaction) : BaseFragment() {
    /**
     * Starts as PURCHASE and is replaced from the arguments in fetchArgument. addToDB stores its
     * toBaseModel form.
     */
    private var type = TransactionType.PURCHASE
    var price = ""
    private var pin = ""
    var cardNumber = ""
    var paymentNumber = ""
    var billType = ""
    var phone = ""
    var operatorType = 1
    /**
     * Placeholder of twelve zeros, sent in the settlement request and stored as referenceNumber
     * unless a callback replaces it first.
     */
    var rnn = "000000000000"
    /**
     * Replaced once in onAttach. The same stan then goes into the request model, the stored row,
     * the settlement and the reversal.
     */
    var stan = "0"
    var responseCode = "0"
    var transactionResponseCode = "0"
    var chargeNumber = ""
    var chargeSerial = ""

    private var reverseRC: String = ""
    /**
     * Set by addToDB and replaced by updateTransaction. Any read before addToDB runs throws
     * UninitializedPropertyAccessException, which includes the default argument of
     * updateDBAndSendDataToWebService.
     */
    internal lateinit var transactionForSendToWeb: TransactionEntity

    private var track2 = ""
    var billNumber = ""
    var failureMessage = ""
    var transactionTime = ""
    var transactionDate = ""
    private var transactionStartTime = ""
    var transactionEndTime = ""
    private var reverseStartTime = ""
    private var reverseEndTime = ""
    var callBack = ""
    var trackingCode = ""
    var transactionSuccess = false
    private var reverseSuccess = false
    private lateinit var activity: T1Activity

    override fun getLayoutRes(): Int = layoutRes

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Casts the host activity, so this fragment can only be attached to a T1Activity, or the
        // cast throws ClassCastException.
        activity = getActivity() as T1Activity
        stan = T1Manager.getStan(true).toString()
        logPos(this, "TransactionStan : $stan")
    }

    override suspend fun onAfterViewCreated(v: View) {
        // Date and time are captured once here and shared by the request, the stored row and the
        // result screen's default date and time.
        transactionDate = getISOCurrentDate()
        transactionTime = getISOCurrentTime()
        // the stored row's start time (the response-time list shows it)
        transactionStartTime = transactionTime
        // With no connection, the dialog is handed fetchArgument as its callback, so the
        // transaction starts from the dialog and not here.
        if (activity.isInternetEnabled())
            fetchArgument()
        else
            InternetCheckDialog { fetchArgument() }.show(activity.supportFragmentManager, "InternetCheckFragment")

    }

    /**
     * launchWhenStarted holds the block until the fragment is started. With null arguments nothing
     * is sent and no row is stored.
     */
    private fun fetchArgument() = lifecycleScope.launchWhenStarted {
        arguments?.let {
            val args = TransactionFragmentArgs.fromBundle(it)
            cardNumber = args.pan ?: ""
            track2 = args.track2 ?: ""
            type = args.type
            price = args.price ?: ""
            // Thousands separators are removed, so an amount such as "12,500" is sent as "12500".
            if (price != "")
                price = price.replace(",", "").replace(",", "")
            pin = args.pin ?: ""
            callBack = args.callBack ?: ""
            trackingCode = args.shopTrackingCode ?: ""

            when (type) {
                TransactionType.BALANCE -> {
                    // A balance query carries no amount, so the stored row gets an empty price.
                    price = ""
                    startBalance()
                }
                TransactionType.BILL -> {
                    paymentNumber = args.paymentNumber ?: ""
                    billNumber = args.billNumber ?: ""
                    billType = getCompanyNameFromBillNumber(billNumber)
                    logPos(this, "Bill : $price  | $billType | $billNumber | $paymentNumber")
                    // Takes the inquiry path only when Flavour.FANAVA.pspName equals "parsian",
                    // and otherwise sends the bill payment directly.
                    if (Flavour.FANAVA.pspName == "parsian")
                        startBillInquire()
                    else
                        startBill()

                }
                TransactionType.TOP_UP_CHARGE -> {
                    phone = args.phone ?: ""
                    operatorType = args.operatorType
                    startTopUpCharge()
                }
                TransactionType.PIN_CHARGE -> {
                    operatorType = args.operatorType
                    logPos(this, "OperatorType : Transaction : $operatorType")
                    startPinCharge()
                }
                else -> {
                    // Any type not listed above, including PURCHASE, is sent as a purchase.
                    startPurchase()
                }
            }
        }
    }

    /**
     * Each start method follows the same order on an IO scope not bound to the fragment lifecycle:
     * build the model, wait for the row insert, then send through T1Manager with a listener that
     * holds this fragment.
     */
    private fun startPurchase() = CoroutineScope(Dispatchers.IO).launch {
        val model = PurchaseReqModel(cardNumber, price, transactionDate, transactionTime, stan, track2, pin)
        addToDB(stan, transactionDate, transactionTime).join()
        T1Manager.runPurchase(activity, model, TransactionPurchaseListener(this@TransactionFragment))
    }

    private fun startBalance() = CoroutineScope(Dispatchers.IO).launch {
        val model = BalanceReqModel(cardNumber, transactionDate, transactionTime, stan, track2, pin)
        addToDB(stan, transactionDate, transactionTime).join()

        T1Manager.runBalance(activity, model, TransactionBalanceListener(this@TransactionFragment))
    }

    private fun startTopUpCharge() = CoroutineScope(Dispatchers.IO).launch {
        val model = TopUpReqModel(cardNumber, track2, price, phone, pin, transactionDate, transactionTime, stan, operatorType)
        addToDB(stan, transactionDate, transactionTime).join()

        T1Manager.runTopUp(activity, model, TopUpChargeListener(this@TransactionFragment))
    }

    private fun startPinCharge() = CoroutineScope(Dispatchers.IO).launch {
        // The voucher model takes the operator type as a string, so operatorType 2 is sent as "2".
        val model = VoucherReqModel(cardNumber, track2, price, pin, "${operatorType}", transactionDate, transactionTime, stan)
        logPos(this,"startPinCharge")
        addToDB(stan, transactionDate, transactionTime).join()

        T1Manager.runVoucher(activity, model, TransactionPinChargeListener(this@TransactionFragment))
    }

    fun startBill() = CoroutineScope(Dispatchers.IO).launch {
        val model = BillReqModel(cardNumber, track2, price, pin, billNumber, paymentNumber, transactionDate, transactionTime, stan)
        addToDB(stan, transactionDate, transactionTime).join()
        T1Manager.runBill(activity, model, TransactionBillListener(this@TransactionFragment))
    }

    // Inquiry only; nothing is stored in the database
    private fun startBillInquire() = CoroutineScope(Dispatchers.IO).launch {
        val model = BillInquireReqModel(cardNumber, track2, price, pin, billNumber, paymentNumber, transactionDate, transactionTime, stan)
        T1Manager.runBillInquire(activity, model, TransactionBillInquireListener(this@TransactionFragment))
    }

    /**
     * Sends a settlement for an already approved transaction, using this fragment's price, stan
     * and rnn together with the given pan, date and time.
     */
    fun advice(pan: String, transactionType: TransactionType, date: String, time: String) {
        adviceStartTime = getISOCurrentTime()
        // This when is used as a value, so it must cover every TransactionType. Adding a new entry
        // breaks compilation until it is mapped to its transaction.base counterpart here.
        val type = when (transactionType) {
            TransactionType.PURCHASE -> transaction.base.TransactionType.PURCHASE
            TransactionType.BALANCE -> transaction.base.TransactionType.BALANCE
            TransactionType.TOP_UP_CHARGE -> transaction.base.TransactionType.TOP_UP_CHARGE
            TransactionType.PIN_CHARGE -> transaction.base.TransactionType.PIN_CHARGE
            TransactionType.BILL -> transaction.base.TransactionType.BILL
        }
        val model = SettlementReqModel(pan, type, price, date, time, stan, rnn)
        T1Manager.runSettlement(activity, model, object : ISocketListener<SettlementResModel> {
            // On failure, the code and end time are copied onto the stored entity, which is
            // written back, and the result screen still opens as SUCCESS.
            override fun onFailure(code: String, message: String, trackingCode: String, stan: String) {
                logPos(this, "advise failure")
                adviceSuccess = false
                failureMessage = message
                adviceRC = code
                adviceEndTime = getISOCurrentTime()
                transactionForSendToWeb.endAdviceTime = adviceEndTime
                transactionForSendToWeb.adviceRC = code
                updateDBAndSendDataToWebService()
                startResultFragment(transactionType, resultType = ResultType.SUCCESS)
            }

            override fun onSuccess(data: SettlementResModel) {
                logPos(this, "advise onSuccess")
                adviceSuccess = true
                adviceEndTime = getISOCurrentTime()
                adviceRC = "00"
                transactionForSendToWeb.endAdviceTime = adviceEndTime
                transactionForSendToWeb.adviceRC = adviceRC
                updateDBAndSendDataToWebService()
                startResultFragment(transactionType, resultType = ResultType.SUCCESS)
            }

            // Timeout only records the end time. The entity is neither changed nor written,
            // adviceSuccess stays false and the result is SUCCESS.
            override fun onTimeout(ex: Exception) {
                logPos(this, "advise onTimeout  ${ex.message}")
                adviceEndTime = getISOCurrentTime()
                startResultFragment(transactionType, resultType = ResultType.SUCCESS)
            }
        })
    }

    /**
     * Sends a reversal with this fragment's price and stan. Every callback ends on an ERROR result
     * screen.
     */
    fun reverse(pan: String, transactionType: TransactionType, date: String, time: String) {
        reverseStartTime = getISOCurrentTime()
        val model = ReverseReqModel(pan, price, date, time, stan)
        T1Manager.runReverse(activity, model, object : ISocketListener<ReverseResModel> {
            override fun onSuccess(data: ReverseResModel) {
                reverseSuccess = true
                reverseRC = "00"
                reverseEndTime = getISOCurrentTime()
                transactionForSendToWeb.endReverseTime = reverseEndTime
                transactionForSendToWeb.reverseRC = reverseRC
                updateDBAndSendDataToWebService()

                // The error text includes transactionResponseCode, so code 51 gives a message
                // containing "51-".
                startResultFragment(transactionType, resultType = ResultType.ERROR, errorMessage = "کدخطا:$transactionResponseCode-در صورت کسر وجه,طی 72 ساعت برگشت داده میشود.")
            }

            override fun onFailure(code: String, message: String, trackingCode: String, stan: String) {
                reverseSuccess = false
                failureMessage = message
                reverseRC = code
                reverseEndTime = getISOCurrentTime()
                transactionForSendToWeb.endReverseTime = reverseEndTime
                transactionForSendToWeb.reverseRC = reverseRC
                updateDBAndSendDataToWebService()
                startResultFragment(transactionType, resultType = ResultType.ERROR)
            }


            // Unlike onFailure, a timeout leaves reverseRC as it was (initially empty) and writes
            // only the end time to the entity.
            override fun onTimeout(ex: Exception) {
                reverseSuccess = false
                reverseEndTime = getISOCurrentTime()
                transactionForSendToWeb.endReverseTime = reverseEndTime
                updateDBAndSendDataToWebService()
                startResultFragment(transactionType, resultType = ResultType.ERROR, errorMessage = "کدخطا:$transactionResponseCode-در صورت کسر وجه,طی 72 ساعت برگشت داده میشود.")

            }

        })
    }

    /**
     * The returned Job ends once the row is stored, so a start joins it before sending the
     * request, and the reply's updateTransaction finds the row.
     */
    private fun addToDB(stan: String, date: String, time: String) = lifecycleScope.launch {
        logPos(this, "transaction add to db type=${type.toBaseModel().name}||${type}")

        // The entity id is null, and the counter comes from
        // T1Manager.getInfinityTransactionCounter at insert time.
        var transaction = TransactionEntity(
            null, type.toBaseModel(), stan, cardNumber, price, date, time, T1Manager.getInfinityTransactionCounter()
        )
        transaction.startTransactionTime = transactionStartTime

        // Bill and payment numbers are stored only for bills, so other types keep the entity's own
        // defaults.
        if (type == TransactionType.BILL) {
            transaction.billNumber = billNumber
            transaction.paymentNumber = paymentNumber
        }
        transaction.stan = stan
        transactionForSendToWeb = transaction
        // Waits on the insert Job, so the Job returned by addToDB finishes only after the row is
        // in the database.
        T1Manager.insertTransactionToDB(transaction).join()
    }

    private var adviceSuccess = false
    private var adviceStartTime = ""
    private var adviceEndTime = ""
    private var adviceRC = ""

    /**
     * Loads the last stored transaction through T1Manager, which is expected to be the row from
     * addToDB, and copies this fragment's outcome fields onto it before saving.
     */
    fun updateTransaction() {
        logPos(this@TransactionFragment, "updateTransaction")

        val transaction = T1Manager.getLastTransaction()
        // Holds only when Flavour.SADAD.pspName equals "parsian". Only then is the stored response
        // code checked for a required logon.
        var isSadad = "parsian" == Flavour.SADAD.pspName
        if (isSadad) {
            checkLogonRequiredResponseCode(transaction?.responseCode ?: "")
        }
        transaction?.referenceNumber = rnn
        transaction?.isSuccess = transactionSuccess

        logPos(this, "Save Transaction success to DB :$transactionSuccess")
        logPos(this, "transaction update date=${transaction?.date}")

        // Advice wins over reversal: an approved transaction with advice done stays successful
        // even if reverseSuccess is also set. Only an approved one without advice but with a
        // reversal is marked reversed and unsuccessful.
        if (transactionSuccess) {
            if (adviceSuccess) {
                transaction?.adviceDone = true
                transaction?.isSuccess = true
            } else if (reverseSuccess) {
                transaction?.isSuccess = false
                transaction?.isReversed = true
            } else {
                transaction?.isSuccess = true
                transaction?.responseCode = responseCode
            }
        } else {
            transaction?.responseCode = responseCode
            // A declined row gets a fixed prefix, the code, a dash and the message, so code 55
            // with message "X" ends in "55-X".
            transaction?.failureMessage = "کدخطا:$transactionResponseCode-$failureMessage"

        }
        transaction?.referenceNumber = rnn
        transaction?.adviceRC = adviceRC
        transaction?.reverseRC = reverseRC
        transaction?.endTransactionTime = transactionEndTime

        transaction?.startAdviceTime = adviceStartTime
        transaction?.endAdviceTime = adviceEndTime
        transaction?.startReverseTime = reverseStartTime
        transaction?.endReverseTime = reverseEndTime
        // For an approved transaction, the raw failureMessage (possibly set by a failed advice or
        // reversal) is stored without the code prefix.
        if (transactionSuccess) transaction?.failureMessage = failureMessage
        // The fields above are set with ?. only, so with no stored transaction nothing is saved
        // and transactionForSendToWeb keeps the entity from addToDB.
        transaction ?: return
        logPos(this, "Set TransactionTo Web Transaction")
        transactionForSendToWeb = transaction

        T1Manager.updateTransaction(transaction)
    }


    override fun onDestroy() {
        // Writes false under this ZLH key every time the fragment is destroyed, whatever the
        // outcome.
        ZLH.put("zlhDoseAnyTransactionInProgress", false)
        super.onDestroy()
    }

    // These response codes require a new logon
    private fun checkLogonRequiredResponseCode(responseCode: String) {
        // Any other code, empty included, leaves ZLH_IS_LOGON unchanged.
        when (responseCode) {
            "19", "63", "97" -> ZLH.put("ZLH_IS_LOGON", false)
        }
    }

    /**
     * date and time default to the values captured in onAfterViewCreated. launchWhenResumed holds
     * the result step while the fragment is not resumed, so a callback that arrives in the
     * background opens it only on resume.
     */
    internal fun startResultFragment(
        transactionType: TransactionType,
        date: String = transactionDate,
        time: String = transactionTime,
        resultType: ResultType = ResultType.SUCCESS,
        errorMessage: String = ""
    ) = lifecycleScope.launchWhenResumed {
        TransactionFragmentStartResultCoroutine(date, time, this@TransactionFragment, errorMessage, transactionType, resultType)
            .execute(this)
    }

    /**
     * The default argument is read at call time, so it is the entity held at that moment. The
     * write runs on an IO scope and the caller does not wait for it.
     */
    internal fun updateDBAndSendDataToWebService(transactionEntity: TransactionEntity = transactionForSendToWeb) {
        CoroutineScope(Dispatchers.IO).launch {
            T1Manager.updateTransaction(transactionEntity)
        }
    }
 
}
