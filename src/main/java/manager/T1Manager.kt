/*
 * Gives the app one object through which it reaches the terminal hardware, the local transaction
 * database, the PSP socket features and the HTTP client. Most methods forward a single call to
 * DeviceManager, DataBaseManager, FeatureFactory or HttpClient. bind must run first: it binds the
 * device service and the database, initialises ZLH and starts two background jobs. The constant
 * PSP_NAME decides, in every run* method and server-address getter, which PSP a request is built
 * for and which default host and port apply. Advice, reverse and database follow-up work is each
 * launched on a new Dispatchers.IO scope, and the method returns without waiting.
 */
package manager

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import com.cylanex.t1sdk.util.utility.getSecurePan
import com.cylanex.t1sdk.util.utility.logPos
import com.cylanex.t1sdk.util.utility.showNVBar
import com.cylanex.t1sdk.util.utility.enums.ProjectBuildType
import com.cylanex.t1sdk.util.utility.zlh.isConfigCompleted
import com.cylanex.t1sdk.util.utility.zlh.isLogOnCompleted
import com.cylanex.t1sdk.util.utility.zlh.getTerminalID
import com.cylanex.t1sdk.util.utility.zlh.library.ZLH
import com.obtatec.cloudpos.aidl.printer.PrintItemObj
import db.DataBaseManager
import db.entities.TransactionEntity
import hardware.DeviceManager
import hardware.IDeviceListener
import hardware.checkCard.CheckCardResponse
import hardware.checkCard.ICheckICCard
import hardware.checkCard.IEmv
import hardware.pin.IPinPadListener
import hardware.printer.ChargeType
import hardware.printer.IPrinter
import hardware.printer.IPrinterListener
import hardware.printer.ResultType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import okHttpRequest.HttpClient
import transaction.base.PSP
import transaction.base.TransactionType
import transaction.base.enums.Flavour
import transaction.base.features.FeatureFactory
import transaction.base.models.BalanceReqModel
import transaction.base.models.BillInquireReqModel
import transaction.base.models.BillReqModel
import transaction.base.models.ConfigurationReqModel
import transaction.base.models.LogOnReqModel
import transaction.base.models.PurchaseReqModel
import transaction.base.models.ReverseReqModel
import transaction.base.models.SettlementReqModel
import transaction.base.models.TopUpReqModel
import transaction.base.models.VoucherReqModel
import transaction.socket.ISocketListener

/**
 * Being a Kotlin object, it has exactly one instance, and all the fields below live for the whole
 * process. Internal members can be read and written by any code in the same module.
 */
object T1Manager {

    /**
     * Every if-chain and when below compares this constant with a Flavour's pspName, so only the
     * branch whose pspName equals this string ever runs. If no flavour matches, the run* methods
     * do nothing and never call their listener, and the server getters fall to their else
     * defaults. Changing it retargets every request and every default address at once.
     */
    private const val PSP_NAME = "parsian"

    // Default server addresses per PSP, used when none is stored in the database
    private const val IP_PARSIAN_1 = "203.0.113.1"
    private const val IP_FANAVA = "203.0.113.2"
    private const val IP_PARDAKHT_NOVIN = "203.0.113.3"
    private const val IP_SADAD = "203.0.113.4"
    private const val IP_SEPEHR = "203.0.113.5"
    private const val IP_PARSIAN_2 = "203.0.113.6"

    /**
     * These pair by name with the address constants above. A stored port of 0 is treated as unset,
     * and the matching constant is used instead.
     */
    private const val PORT_PARSIAN_1 = 7050
    private const val PORT_FANAVA = 5005
    private const val PORT_PARDAKHT_NOVIN = 4050
    private const val PORT_SADAD = 8009
    private const val PORT_SEPEHR = 16021
    private const val PORT_PARSIAN_2 = 22000

    /**
     * Index into unCompleteTransactions, used only by updateUnCompleteTransactions, which starts a
     * completion only while this is below the list size. This object never changes it, so later
     * entries are reached only when it is raised elsewhere.
     */
    internal var transactionCounter: Int = 0
    /**
     * Read by index in updateUnCompleteTransactions. This object never adds to it or clears it.
     */
    internal val unCompleteTransactions: MutableList<TransactionEntity> = mutableListOf()
    /**
     * Cache filled by initLastTransaction. getLastTransactionData and both
     * getLastTransactionStatus overloads read this cache, not the database, so they reflect the
     * database only as of the last initLastTransaction. The JvmName keeps the getter's JVM
     * signature apart from the getLastTransaction() function declared below, which would otherwise
     * clash.
     */
    @get:JvmName("lastTransactionValue")
    internal var lastTransaction: TransactionEntity? = null
    /**
     * This is lateinit; insertTransactionToDB and updateDBAndSendDataToWebService set it, and a
     * read before either has run throws UninitializedPropertyAccessException.
     */
    internal lateinit var transactionForSendToWeb: TransactionEntity
    /**
     * Both accessors are renamed because the explicit getAdviceSuccess() and
     * setAdviceSuccess(Boolean) functions below would otherwise have the same JVM signatures as
     * the property's default accessors. The same holds for reverseSuccess.
     */
    @get:JvmName("adviceSuccessValue") @set:JvmName("adviceSuccessValue")
    internal var adviceSuccess = false
    @get:JvmName("reverseSuccessValue") @set:JvmName("reverseSuccessValue")
    internal var reverseSuccess = false

    /**
     * The device service, database and ZLH are set up synchronously before either coroutine
     * starts, so the background jobs can use them. The two launches use separate, unretained IO
     * scopes. They run in parallel with no order between them, cannot be cancelled from here, and
     * bind returns before they finish.
     */
    fun bind(context: Context) {
        DeviceManager.bindService(context)
        DataBaseManager.bindDatabase(context)
        ZLH.init(context).build()
        CoroutineScope(Dispatchers.IO).launch {
            BindCoroutine(context).run()
        }
        CoroutineScope(Dispatchers.IO).launch {
            BindAccessTokenCoroutine().run(this)
        }
    }

    /**
     * Runs on the caller's thread. Any exception from the database read is logged and swallowed,
     * which leaves lastTransaction at its previous value; that value is null if it was never set.
     */
    internal fun initLastTransaction() {
        try {
            logPos(this, "InitLast Transaction On T1Manager")
            lastTransaction = DataBaseManager.getLastTransaction()
        } catch (e: Exception) {
            logPos(this, "initLastTransaction ON T1Manager Catch : ${e.message} ")
            e.printStackTrace()
        }
    }


    /**
     * Only the device service is unbound. The database stays bound, and coroutines launched by
     * bind or by other methods are not cancelled.
     */
    fun unBind(context: Context) {
        DeviceManager.unBindDeviceService(context)
    }

    fun getModel(): String = DeviceManager.getSystemManager().model

    /**
     * The flag is negated before it reaches the system manager, so enableDropDownMenu receives the
     * opposite of isEnabled.
     */
    fun dropDownMode(isEnabled: Boolean) = DeviceManager.getSystemManager1().enableDropDownMenu(!isEnabled)

    /**
     * The system manager gets the negated flag while showNVBar gets isEnabled unchanged. Both
     * calls run on the caller's thread, in this order.
     */
    fun homeButtonMode(context: Context, isEnabled: Boolean) {
        DeviceManager.getSystemManager1().enableHomeButton(!isEnabled)
        showNVBar(context, isEnabled)
    }

    /**
     * Like dropDownMode, this passes the negated flag to the system manager.
     */
    fun recentAppButtonMode(isEnabled: Boolean) =
        DeviceManager.getSystemManager1().enableRecentAppButton(!isEnabled)

    fun getRomVersion(): String = DeviceManager.getSystemManager().romVersion

    fun getAndroidOsVersion(): String = DeviceManager.getSystemManager().androidOsVersion

    fun getSerialNo(): String = DeviceManager.getSystemManager().serialNo

    /**
     * The JvmName avoids a clash with the getSerialNo() function's JVM signature. Each read
     * queries the device again.
     */
    val serialNo: String
        @JvmName("serialNo") get() = getSerialNo()

    /**
     * The terminal number comes from getTerminalID in the zlh utilities, not from the device's
     * system manager.
     */
    fun getTerminalNo() = getTerminalNumber()

    /**
     * The default is 10 when no value is given. The value goes unchanged to
     * DeviceManager.setTimeOut.
     */
    fun setResultTimeout(timeOut: Int = 10) = DeviceManager.setTimeOut(timeOut)

    /**
     * Obtains the pin pad manager with argument 0. btn defaults to a new empty list, and the
     * listener receives the String result.
     */
    internal fun getPin(
        pan: String,
        btn: List<View> = arrayListOf(),
        listener: IPinPadListener<String>
    ) = DeviceManager.getPinPadManager(0).getPin(pan, btn, listener)

    internal fun stopPin() = DeviceManager.getPinPadManager().stopGetPin()

    private fun getTerminalNumber(): String = getTerminalID()

    /**
     * Each call asks the printer manager again. Nothing is cached.
     */
    internal fun getPaperState(): Int {
        return DeviceManager.getPrinterManager().paperState
    }

    /**
     * The JvmName avoids a clash with getPaperState().
     */
    internal val paperState: Int
        @JvmName("paperState") get() = getPaperState()

    /**
     * Calls the same database method as isUncompletedTransaction further down.
     */
    fun hasUncompletedTransaction() = DataBaseManager.hasUncompletedTransaction()

    /**
     * Returns false only when both ZLH keys ZLH_IS_CONFIG and ZLH_IS_LOGON are stored as true.
     * Each key is read with default false, so a missing key counts as not done and the result is
     * true.
     */
    fun needConfiguration(isConfig: Boolean): Boolean {
        if (ZLH.get("ZLH_IS_CONFIG", false)
            && ZLH.get("ZLH_IS_LOGON", false)
        ) return false
        return true
    }

    /**
     * Builds its result from the cached lastTransaction. When the check at the next statement
     * holds, the cached entity is returned unchanged in both slots, or (null, null) if nothing is
     * cached. Otherwise the first slot holds a new entity with the pan masked and every missing
     * field defaulted, and the second slot is null. For example, with nothing cached the first
     * slot has id 0, type PURCHASE, stan "0", pan "", amount "0", isSuccess false and
     * failureMessage "NullItem".
     */
    fun getLastTransactionData(): Pair<TransactionEntity?, TransactionEntity?> {
        val transactionEntity = lastTransaction
        // Compares a fixed literal with the applicationName of the ProjectBuildType entry. The
        // outcome therefore depends only on that name and never on the cached transaction.
        if ("nativeAppDebug".startsWith(ProjectBuildType.CYLANEX_APP.applicationName)) {
            // The return inside let and inside run exits getLastTransactionData itself, not just
            // the lambda.
            transactionEntity?.let { return Pair(it, transactionEntity) } ?: run {
                return Pair(
                    null,
                    null
                )
            }
        }
        // The id, type, stan, amount, date, time and counter go through the constructor. Null
        // values become 0, PURCHASE or "0".
        return TransactionEntity(
            id = transactionEntity?.id ?: 0,
            transactionType = transactionEntity?.transactionType ?: TransactionType.PURCHASE,
            stan = transactionEntity?.stan ?: "0",
            pan = if (!transactionEntity?.pan.isNullOrEmpty()) (transactionEntity?.pan ?: "").getSecurePan() else "",
            amount = transactionEntity?.amount ?: "0",
            date = transactionEntity?.date ?: "0",
            time = transactionEntity?.time ?: "0",
            counter = transactionEntity?.counter ?: 0
        ).apply {
            // These fields are mutable properties, not constructor parameters, so apply sets them
            // on the new copy. The cached entity is left unchanged.
            isSuccess = transactionEntity?.isSuccess ?: false
            adviceDone = transactionEntity?.adviceDone ?: false
            isReversed = transactionEntity?.isReversed ?: false
            failureMessage = transactionEntity?.failureMessage ?: "NullItem"
            referenceNumber = transactionEntity?.referenceNumber ?: "0"

        }.let {
            return Pair(it, null)
        }
    }

    /**
     * The order is (isSuccess, adviceDone, isReversed). With nothing cached the result is all
     * false, which is the same as a cached transaction that failed and was neither advised nor
     * reversed.
     */
    fun getLastTransactionStatus(): Triple<Boolean, Boolean, Boolean> {
        return lastTransaction?.let {
            return Triple(it.isSuccess, it.adviceDone, it.isReversed)
        } ?: run {
            return Triple(false, false, false)
        }
    }

    /**
     * The callback is called exactly once, synchronously on the caller's thread, with the same
     * three values in the same order as the Triple overload.
     */
    fun getLastTransactionStatus(
        result: (
            isSuccess: Boolean,
            isAdviceDone: Boolean,
            isReversed: Boolean
        ) -> Unit
    ) {
        lastTransaction?.let {
            return result(it.isSuccess, it.adviceDone, it.isReversed)
        } ?: run {
            return result(false, false, false)
        }
    }

    internal fun setPrinterColorState(state: Int) =
        DeviceManager.getPrinterManager().setPrinterColorState(state)

    internal fun printText(list: List<PrintItemObj>, listener: IPrinterListener) =
        DeviceManager.getPrinterManager().printText(list, listener)

    /**
     * onFindICCard is passed unchanged to the EMV checkCard together with the listener.
     */
    internal fun getEMV(listener: IDeviceListener<IEmv.EmvCardResponse>, onFindICCard: () -> Unit) =
        DeviceManager.getEmv().checkCard(listener, onFindICCard)

    internal fun getIcCard(): ICheckICCard = DeviceManager.getIcCardManager()

    /**
     * The JvmName avoids a clash with getIcCard(). Each read fetches the manager from
     * DeviceManager again.
     */
    internal val icCard: ICheckICCard
        @JvmName("icCard") get() = getIcCard()

    /**
     * offset, width and height go unchanged to the printer manager. The listener receives the
     * outcome.
     */
    internal fun printBitmap(
        bitmap: Bitmap,
        offset: Int,
        width: Int,
        height: Int,
        listener: IPrinterListener
    ) {
        DeviceManager.getPrinterManager().printBitmap(bitmap, offset, width, height, listener)
    }

    fun printBitmaps(bitmaps: List<Bitmap>, listener: IPrinterListener) =
        DeviceManager.getPrinterManager().printBitmaps(bitmaps, listener)

    internal fun printView(
        viewGroup: ViewGroup,
        offset: Int,
        width: Int,
        height: Int,
        listener: IPrinterListener
    ) {
        DeviceManager.getPrinterManager().printView(viewGroup, offset, width, height, listener)
    }

    /**
     * Passes offset 0 and the bitmap's own width and height to the printer manager's printBitmap.
     */
    fun printBitmap(bitmap: Bitmap, listener: IPrinterListener) {
        DeviceManager.getPrinterManager()
            .printBitmap(bitmap, 0, bitmap.width, bitmap.height, listener)
    }

    /**
     * Despite its name, this calls the printer manager's printResponse overload that takes a
     * single View.
     */
    fun printViewGroup(context: Context, viewGroup: View, listener: IPrinterListener) {
        DeviceManager.getPrinterManager().printResponse(context, viewGroup, listener)
    }

    /**
     * Forwards every argument to the printer manager. The merchant fields and errorMessage default
     * to empty strings, and isSecondReceipt defaults to false.
     */
    internal fun printShaparakPurchase(
        context: Context,
        viewGroup: ViewGroup,
        merchantName: String = "",
        merchantTell: String = "",
        merchantID: String = "",
        resultType: ResultType,
        cardNumber: String,
        price: String,
        date: String,
        time: String,
        referenceNumber: String,
        trackingCode: String,
        terminalNumber: String,
        errorMessage: String = "",
        isSecondReceipt: Boolean = false,
        listener: IPrinterListener
    ) {
        DeviceManager.getPrinterManager().printShaparakPurchase(
            context,
            viewGroup,
            merchantName,
            merchantTell,
            merchantID,
            resultType,
            cardNumber,
            price,
            date,
            time,
            referenceNumber,
            trackingCode,
            terminalNumber,
            errorMessage,
            isSecondReceipt,
            listener
        )
    }

    /**
     * Forwards every argument to the printer manager, with the same defaults as the purchase
     * receipt but no second-receipt flag.
     */
    internal fun printShaparakBalance(
        context: Context,
        viewGroup: ViewGroup,
        merchantName: String = "",
        merchantTell: String = "",
        merchantID: String = "",
        resultType: ResultType,
        cardNumber: String,
        price: String,
        date: String,
        time: String,
        referenceNumber: String,
        trackingCode: String,
        terminalNumber: String,
        errorMessage: String = "",
        listener: IPrinterListener
    ) {
        DeviceManager.getPrinterManager().printShaparakBalance(
            context,
            viewGroup,
            merchantName,
            merchantTell,
            merchantID,
            resultType,
            cardNumber,
            price,
            date,
            time,
            referenceNumber,
            trackingCode,
            terminalNumber,
            errorMessage,
            listener
        )
    }

    internal fun printResponse(context: Context, bitmaps: List<Bitmap>, listener: IPrinterListener) {
        DeviceManager.getPrinterManager().printResponse(context, bitmaps, listener)
    }

    /**
     * chargeType defaults to ChargeType.TOP_UP and operatorType to an IPrinter.OperatorType entry.
     * The charge number, serial and phone number default to empty strings for receipts that do not
     * use them.
     */
    internal fun printShaparakCharge(
        context: Context,
        viewGroup: ViewGroup,
        merchantName: String = "",
        merchantTell: String = "",
        merchantID: String = "",
        resultType: ResultType,
        chargeType: ChargeType = ChargeType.TOP_UP,
        operatorType: IPrinter.OperatorType = IPrinter.OperatorType.IRANCELL,
        chargeNumber: String = "",
        chargeSerial: String = "",
        phoneNumber: String = "",
        cardNumber: String,
        price: String,
        date: String,
        time: String,
        referenceNumber: String,
        trackingCode: String,
        terminalNumber: String,
        errorMessage: String = "",
        listener: IPrinterListener
    ) {
        DeviceManager.getPrinterManager().printShaparakCharge(
            context,
            viewGroup,
            merchantName,
            merchantTell,
            merchantID,
            resultType,
            chargeType,
            operatorType,
            chargeNumber,
            chargeSerial,
            phoneNumber,
            cardNumber,
            price,
            date,
            time,
            referenceNumber,
            trackingCode,
            terminalNumber,
            errorMessage,
            listener
        )
    }

    /**
     * Forwards the receipt data to the printer manager. The merchant fields and errorMessage
     * default to empty strings.
     */
    internal fun printShaparakBill(
        context: Context,
        viewGroup: ViewGroup,
        merchantName: String = "",
        merchantTell: String = "",
        merchantID: String = "",
        resultType: ResultType,
        cardNumber: String,
        price: String,
        date: String,
        time: String,
        referenceNumber: String,
        billNumber: String,
        paymentNumber: String,
        trackingCode: String,
        terminalNumber: String,
        errorMessage: String = "",
        listener: IPrinterListener
    ) {
        DeviceManager.getPrinterManager().printShaparakBill(
            context,
            viewGroup,
            merchantName,
            merchantTell,
            merchantID,
            resultType,
            paymentNumber,
            billNumber,
            cardNumber,
            price,
            date,
            time,
            referenceNumber,
            trackingCode,
            terminalNumber,
            errorMessage,
            listener
        )
    }

    /**
     * If no timeout is given, 70000 is passed to the check-card manager. Results arrive through
     * the listener.
     */
    internal fun checkCard(
        listener: IDeviceListener<CheckCardResponse>,
        timeOut: Int = 70000
    ) = DeviceManager.getCheckCardManager().checkCard(listener, timeOut)

    /**
     * Calls cancelCheckCard on the same check-card manager that checkCard uses.
     */
    internal fun cancelCheckCard() = DeviceManager.getCheckCardManager().cancelCheckCard()

    // ### region for DB
    internal fun insertTransactionToDB(transaction: TransactionEntity): Job {
        // transactionForSendToWeb is set before the insert is queued, so the field already holds
        // this entity while the returned Job may still be running. Callers that need the row
        // stored should join the Job.
        transactionForSendToWeb = transaction
        return DataBaseManager.insertTransaction(transaction)
    }

    /**
     * Returns the database's Job, so callers can wait for the update to finish.
     */
    internal fun updateTransaction(transaction: TransactionEntity): Job {
        return DataBaseManager.updateTransaction(transaction)
    }

    /**
     * The nullable form for Kotlin callers. The transactionList property below calls the same
     * database method.
     */
    internal fun getTransactionList(): List<TransactionEntity>? =
        DataBaseManager.getTransactionList()

    /**
     * The JvmName avoids a clash with getTransactionList().
     */
    internal val transactionList: List<TransactionEntity>
        @JvmName("transactionList") get() = DataBaseManager.getTransactionList()

    internal fun getTransactionWithType(type: String): Flow<List<TransactionEntity>> =
        DataBaseManager.getTransactionWithType(type)

    /**
     * Gives a Flow of the single latest entity of the given type, not a list.
     */
    internal fun getLastTransactionWithType(type: String): Flow<TransactionEntity> =
        DataBaseManager.getLastTransactionWithType(type)

    /**
     * The database method is given both types; the query filters on them.
     */
    internal fun getTransactionWith2Type(
        type: String, type2: String
    ): Flow<List<TransactionEntity>> = DataBaseManager.getTransactionWith2Type(type, type2)

    internal fun searchOnDBWithReferenceNumber(
        text: String
    ): Flow<List<TransactionEntity>> =
        DataBaseManager.searchOnDBWithReferenceNumber(text)

    /**
     * Like searchOnDBWithReferenceNumber, but emits a single entity instead of a list.
     */
    internal fun searchOnDBWithReferenceNumberLimited(
        text: String
    ): Flow<TransactionEntity> =
        DataBaseManager.searchOnDBWithReferenceNumberLimited(text)

    /**
     * The non-Flow version of the limited reference-number search; the entity is returned to the
     * caller directly.
     */
    internal fun searchWithReferenceNumberLimitedWithOutFlow(
        text: String
    ): TransactionEntity =
        DataBaseManager.searchWithReferenceNumberLimitedWithOutFlow(text)

    internal fun searchWithStan(
        stan: String
    ): Flow<TransactionEntity> =
        DataBaseManager.searchWithStan(stan)

    internal fun searchOnDBWithCardNumber(
        text: String
    ): Flow<List<TransactionEntity>> =
        DataBaseManager.searchOnDBWithCardNumber(text)

    internal fun searchOnDBWithAmount(
        text: String
    ): Flow<List<TransactionEntity>> =
        DataBaseManager.searchOnDBWithAmount(text)

    /**
     * Reads the database directly and does not update the lastTransaction cache. Call
     * initLastTransaction to refresh the cache.
     */
    internal fun getLastTransaction(): TransactionEntity? =
        DataBaseManager.getLastTransaction()

    internal fun isUncompletedTransaction(): Boolean = DataBaseManager.hasUncompletedTransaction()

    /**
     * Hands the entity to the database's updateCompletedTransaction.
     */
    internal fun updateUncompletedTransaction(transaction: TransactionEntity) {
        DataBaseManager.updateCompletedTransaction(transaction)
    }

    /**
     * increase defaults to true, so a call without arguments passes true to the database's
     * getStan.
     */
    internal fun getStan(increase: Boolean = true): Int = DataBaseManager.getStan(increase)

    internal fun increaseStan() = DataBaseManager.increaseStan()

    /**
     * Returns a Long from the database. This counter is separate from the stan returned by
     * getStan.
     */
    internal fun getInfinityTransactionCounter(): Long =
        DataBaseManager.getInfinityTransactionCounter()

    internal fun increaseInfinityTransactionCounter() =
        DataBaseManager.increaseInfinityTransactionCounter()

    // ### endregion

    // ### region for socket
    internal fun <O> runConfiguration(
        context: Context,
        data: ConfigurationReqModel,
        listener: ISocketListener<O>
    ) {
        logPos(this, "runConfigT1manger")
        // The if-chain turns PSP_NAME into the PSP given to FeatureFactory, then runs the built
        // feature with the listener. The last flavour branch is routed to the same PSP as the
        // first. O is the response type the listener expects, and it passes unchecked to
        // FeatureFactory. The same chain is repeated in all ten run* methods, so adding a flavour
        // means editing each of them and the four server getters.
        if (PSP_NAME == Flavour.PARSIAN.pspName) {
            FeatureFactory.getConfiguration<O>(context, PSP.PARSIAN, data).run(listener)
        } else if (PSP_NAME == Flavour.FANAVA.pspName) {
            FeatureFactory.getConfiguration<O>(context, PSP.FANAVA, data).run(listener)
        } else if (PSP_NAME == Flavour.PARDAKHT_NOVIN.pspName) {
            FeatureFactory.getConfiguration<O>(context, PSP.PARDAKHT_NOVIN, data).run(listener)
        } else if (PSP_NAME == Flavour.SADAD.pspName) {
            FeatureFactory.getConfiguration<O>(context, PSP.SADAD, data).run(listener)
        } else if (PSP_NAME == Flavour.SEPEHR.pspName) {
            FeatureFactory.getConfiguration<O>(context, PSP.SEPEHR, data).run(listener)
        } else if (PSP_NAME == Flavour.BEH_PARDAKHT.pspName) {
            FeatureFactory.getConfiguration<O>(context, PSP.PARSIAN, data).run(listener)
        }
    }

    /**
     * The log-on request goes through the same PSP_NAME chain as runConfiguration, without the log
     * line.
     */
    internal fun <O> runLogOn(context: Context, data: LogOnReqModel, listener: ISocketListener<O>) {
        if (PSP_NAME == Flavour.PARSIAN.pspName) {
            FeatureFactory.getLogOn<O>(context, PSP.PARSIAN, data).run(listener)
        } else if (PSP_NAME == Flavour.FANAVA.pspName) {
            FeatureFactory.getLogOn<O>(context, PSP.FANAVA, data).run(listener)
        } else if (PSP_NAME == Flavour.PARDAKHT_NOVIN.pspName) {
            FeatureFactory.getLogOn<O>(context, PSP.PARDAKHT_NOVIN, data).run(listener)
        } else if (PSP_NAME == Flavour.SADAD.pspName) {
            FeatureFactory.getLogOn<O>(context, PSP.SADAD, data).run(listener)
        } else if (PSP_NAME == Flavour.SEPEHR.pspName) {
            FeatureFactory.getLogOn<O>(context, PSP.SEPEHR, data).run(listener)
        } else if (PSP_NAME == Flavour.BEH_PARDAKHT.pspName) {
            FeatureFactory.getLogOn<O>(context, PSP.PARSIAN, data).run(listener)
        }
    }

    /**
     * The balance inquiry is dispatched through the same PSP_NAME chain. If nothing matches,
     * nothing is sent.
     */
    internal fun <O> runBalance(context: Context, data: BalanceReqModel, listener: ISocketListener<O>) {
        if (PSP_NAME == Flavour.PARSIAN.pspName) {
            FeatureFactory.getBalance<O>(context, PSP.PARSIAN, data).run(listener)
        } else if (PSP_NAME == Flavour.FANAVA.pspName) {
            FeatureFactory.getBalance<O>(context, PSP.FANAVA, data).run(listener)
        } else if (PSP_NAME == Flavour.PARDAKHT_NOVIN.pspName) {
            FeatureFactory.getBalance<O>(context, PSP.PARDAKHT_NOVIN, data).run(listener)
        } else if (PSP_NAME == Flavour.SADAD.pspName) {
            FeatureFactory.getBalance<O>(context, PSP.SADAD, data).run(listener)
        } else if (PSP_NAME == Flavour.SEPEHR.pspName) {
            FeatureFactory.getBalance<O>(context, PSP.SEPEHR, data).run(listener)
        } else if (PSP_NAME == Flavour.BEH_PARDAKHT.pspName) {
            FeatureFactory.getBalance<O>(context, PSP.PARSIAN, data).run(listener)
        }
    }

    /**
     * The purchase request is dispatched through the same PSP_NAME chain, and the response reaches
     * the listener typed as O.
     */
    internal fun <O> runPurchase(context: Context, data: PurchaseReqModel, listener: ISocketListener<O>) {
        if (PSP_NAME == Flavour.PARSIAN.pspName) {
            FeatureFactory.getPurchase<O>(context, PSP.PARSIAN, data).run(listener)
        } else if (PSP_NAME == Flavour.FANAVA.pspName) {
            FeatureFactory.getPurchase<O>(context, PSP.FANAVA, data).run(listener)
        } else if (PSP_NAME == Flavour.PARDAKHT_NOVIN.pspName) {
            FeatureFactory.getPurchase<O>(context, PSP.PARDAKHT_NOVIN, data).run(listener)
        } else if (PSP_NAME == Flavour.SADAD.pspName) {
            FeatureFactory.getPurchase<O>(context, PSP.SADAD, data).run(listener)
        } else if (PSP_NAME == Flavour.SEPEHR.pspName) {
            FeatureFactory.getPurchase<O>(context, PSP.SEPEHR, data).run(listener)
        } else if (PSP_NAME == Flavour.BEH_PARDAKHT.pspName) {
            FeatureFactory.getPurchase<O>(context, PSP.PARSIAN, data).run(listener)
        }
    }

    /**
     * The settlement request is dispatched through the same PSP_NAME chain.
     */
    internal fun <O> runSettlement(context: Context, data: SettlementReqModel, listener: ISocketListener<O>) {
        if (PSP_NAME == Flavour.PARSIAN.pspName) {
            FeatureFactory.getSettlement<O>(context, PSP.PARSIAN, data).run(listener)
        } else if (PSP_NAME == Flavour.FANAVA.pspName) {
            FeatureFactory.getSettlement<O>(context, PSP.FANAVA, data).run(listener)
        } else if (PSP_NAME == Flavour.PARDAKHT_NOVIN.pspName) {
            FeatureFactory.getSettlement<O>(context, PSP.PARDAKHT_NOVIN, data).run(listener)
        } else if (PSP_NAME == Flavour.SADAD.pspName) {
            FeatureFactory.getSettlement<O>(context, PSP.SADAD, data).run(listener)
        } else if (PSP_NAME == Flavour.SEPEHR.pspName) {
            FeatureFactory.getSettlement<O>(context, PSP.SEPEHR, data).run(listener)
        } else if (PSP_NAME == Flavour.BEH_PARDAKHT.pspName) {
            FeatureFactory.getSettlement<O>(context, PSP.PARSIAN, data).run(listener)
        }
    }

    /**
     * Public, unlike most run* methods, so code outside the module can send a reverse request
     * directly. Dispatch is the same as in runConfiguration.
     */
    fun <O> runReverse(context: Context, data: ReverseReqModel, listener: ISocketListener<O>) {
        if (PSP_NAME == Flavour.PARSIAN.pspName) {
            FeatureFactory.getReverse<O>(context, PSP.PARSIAN, data).run(listener)
        } else if (PSP_NAME == Flavour.FANAVA.pspName) {
            FeatureFactory.getReverse<O>(context, PSP.FANAVA, data).run(listener)
        } else if (PSP_NAME == Flavour.PARDAKHT_NOVIN.pspName) {
            FeatureFactory.getReverse<O>(context, PSP.PARDAKHT_NOVIN, data).run(listener)
        } else if (PSP_NAME == Flavour.SADAD.pspName) {
            FeatureFactory.getReverse<O>(context, PSP.SADAD, data).run(listener)
        } else if (PSP_NAME == Flavour.SEPEHR.pspName) {
            FeatureFactory.getReverse<O>(context, PSP.SEPEHR, data).run(listener)
        } else if (PSP_NAME == Flavour.BEH_PARDAKHT.pspName) {
            FeatureFactory.getReverse<O>(context, PSP.PARSIAN, data).run(listener)
        }
    }

    /**
     * The voucher request is dispatched through the same PSP_NAME chain.
     */
    internal fun <O> runVoucher(context: Context, data: VoucherReqModel, listener: ISocketListener<O>) {
        if (PSP_NAME == Flavour.PARSIAN.pspName) {
            FeatureFactory.getVoucher<O>(context, PSP.PARSIAN, data).run(listener)
        } else if (PSP_NAME == Flavour.FANAVA.pspName) {
            FeatureFactory.getVoucher<O>(context, PSP.FANAVA, data).run(listener)
        } else if (PSP_NAME == Flavour.PARDAKHT_NOVIN.pspName) {
            FeatureFactory.getVoucher<O>(context, PSP.PARDAKHT_NOVIN, data).run(listener)
        } else if (PSP_NAME == Flavour.SADAD.pspName) {
            FeatureFactory.getVoucher<O>(context, PSP.SADAD, data).run(listener)
        } else if (PSP_NAME == Flavour.SEPEHR.pspName) {
            FeatureFactory.getVoucher<O>(context, PSP.SEPEHR, data).run(listener)
        } else if (PSP_NAME == Flavour.BEH_PARDAKHT.pspName) {
            FeatureFactory.getVoucher<O>(context, PSP.PARSIAN, data).run(listener)
        }
    }

    /**
     * The top-up request is dispatched through the same PSP_NAME chain.
     */
    internal fun <O> runTopUp(context: Context, data: TopUpReqModel, listener: ISocketListener<O>) {
        if (PSP_NAME == Flavour.PARSIAN.pspName) {
            FeatureFactory.getTopUp<O>(context, PSP.PARSIAN, data).run(listener)
        } else if (PSP_NAME == Flavour.FANAVA.pspName) {
            FeatureFactory.getTopUp<O>(context, PSP.FANAVA, data).run(listener)
        } else if (PSP_NAME == Flavour.PARDAKHT_NOVIN.pspName) {
            FeatureFactory.getTopUp<O>(context, PSP.PARDAKHT_NOVIN, data).run(listener)
        } else if (PSP_NAME == Flavour.SADAD.pspName) {
            FeatureFactory.getTopUp<O>(context, PSP.SADAD, data).run(listener)
        } else if (PSP_NAME == Flavour.SEPEHR.pspName) {
            FeatureFactory.getTopUp<O>(context, PSP.SEPEHR, data).run(listener)
        } else if (PSP_NAME == Flavour.BEH_PARDAKHT.pspName) {
            FeatureFactory.getTopUp<O>(context, PSP.PARSIAN, data).run(listener)
        }
    }

    /**
     * Public, like runReverse. Dispatch is the same as in runConfiguration.
     */
    fun <O> runBillInquire(context: Context, data: BillInquireReqModel, listener: ISocketListener<O>) {
        if (PSP_NAME == Flavour.PARSIAN.pspName) {
            FeatureFactory.getBillInquire<O>(context, PSP.PARSIAN, data).run(listener)
        } else if (PSP_NAME == Flavour.FANAVA.pspName) {
            FeatureFactory.getBillInquire<O>(context, PSP.FANAVA, data).run(listener)
        } else if (PSP_NAME == Flavour.PARDAKHT_NOVIN.pspName) {
            FeatureFactory.getBillInquire<O>(context, PSP.PARDAKHT_NOVIN, data).run(listener)
        } else if (PSP_NAME == Flavour.SADAD.pspName) {
            FeatureFactory.getBillInquire<O>(context, PSP.SADAD, data).run(listener)
        } else if (PSP_NAME == Flavour.SEPEHR.pspName) {
            FeatureFactory.getBillInquire<O>(context, PSP.SEPEHR, data).run(listener)
        } else if (PSP_NAME == Flavour.BEH_PARDAKHT.pspName) {
            FeatureFactory.getBillInquire<O>(context, PSP.PARSIAN, data).run(listener)
        }
    }

    /**
     * The bill payment request is dispatched through the same PSP_NAME chain as runBillInquire.
     */
    internal fun <O> runBill(context: Context, data: BillReqModel, listener: ISocketListener<O>) {
        if (PSP_NAME == Flavour.PARSIAN.pspName) {
            FeatureFactory.getBill<O>(context, PSP.PARSIAN, data).run(listener)
        } else if (PSP_NAME == Flavour.FANAVA.pspName) {
            FeatureFactory.getBill<O>(context, PSP.FANAVA, data).run(listener)
        } else if (PSP_NAME == Flavour.PARDAKHT_NOVIN.pspName) {
            FeatureFactory.getBill<O>(context, PSP.PARDAKHT_NOVIN, data).run(listener)
        } else if (PSP_NAME == Flavour.SADAD.pspName) {
            FeatureFactory.getBill<O>(context, PSP.SADAD, data).run(listener)
        } else if (PSP_NAME == Flavour.SEPEHR.pspName) {
            FeatureFactory.getBill<O>(context, PSP.SEPEHR, data).run(listener)
        } else if (PSP_NAME == Flavour.BEH_PARDAKHT.pspName) {
            FeatureFactory.getBill<O>(context, PSP.PARSIAN, data).run(listener)
        }
    }
    // ### endregion

    fun advice(
        context: Context,
        trackingCode: String,
        listener: (isSuccess: Boolean, message: String) -> Unit
    ) = CoroutineScope(Dispatchers.IO).launch {
        // Runs inside a new IO scope that is not kept. The listener is handed to adviceSettlement
        // inside that coroutine, and the caller gets only the Job.
        adviceSettlement(trackingCode, context, listener)
    }

    fun advice(
        context: Context,
        transaction: TransactionEntity
    ) = CoroutineScope(Dispatchers.IO).launch {
        // This overload takes no listener, so its outcome can be observed only through the Job or
        // through the database state.
        AdviceCoroutine(transaction, context).run()
    }

    fun adviceLastTransaction(
        context: Context,
        listener: (isSuccess: Boolean, message: String) -> Unit
    ) = CoroutineScope(Dispatchers.IO).launch {
        // The coroutine's own scope is passed to run, so work it launches there belongs to this
        // Job.
        AdviceLastTransactionCoroutine(context, listener).run(this)
    }

    /**
     * Private, and returns the Job. isAdvice and isSuccess both default to true.
     */
    private fun updateDb(
        isAdvice: Boolean = true,
        isSuccess: Boolean = true
    ): Job =
        CoroutineScope(Dispatchers.IO).launch {
            updateDbTask(isAdvice, isSuccess)
        }

    fun reverse(
        context: Context, trackingCode: String,
        listener: (isSuccess: Boolean, message: String) -> Unit
    ) = CoroutineScope(Dispatchers.IO).launch {
        // Runs on a new IO scope. The listener goes to reverseByTrackingCode unchanged.
        reverseByTrackingCode(trackingCode, context, listener)
    }

    fun reverseLastTransaction(
        context: Context,
        listener: (isSuccess: Boolean, message: String) -> Unit
    ) = CoroutineScope(Dispatchers.IO).launch {
        // Reverses whichever transaction reverseLastTransactionTask picks. The listener is
        // forwarded to it.
        reverseLastTransactionTask(context, listener)
    }

    fun reverse(
        context: Context,
        transactionEntity: TransactionEntity?
    ) = CoroutineScope(Dispatchers.IO).launch {
        // transactionEntity may be null, and it is passed through as is to reverseTransaction.
        reverseTransaction(transactionEntity, context)
    }

    internal fun updateAdviceTime(isStarted: Boolean = true, responseCode: String = ""): Job =
        CoroutineScope(Dispatchers.IO).launch {
            // The overload without an entity. isStarted defaults to true and responseCode to an
            // empty string.
            updateAdviceTimeTask(isStarted, responseCode)
        }

    internal fun updateAdviceTime(
        isStarted: Boolean = true,
        responseCode: String = "",
        entity: TransactionEntity?
    ) =
        CoroutineScope(Dispatchers.IO).launch {
            // Like the overload above, but applies to the given entity, which may be null. Note
            // that the task's argument order is (isStarted, entity, responseCode).
            updateTransactionAdviceTime(isStarted, entity, responseCode)
        }

    internal fun updateReverseTime(isStarted: Boolean = true, responseCode: String = "") =
        CoroutineScope(Dispatchers.IO).launch {
            // The overload without an entity. The Job is returned without waiting.
            updateReverseTimeTask(isStarted, responseCode)
        }

    internal fun updateReverseTime(
        isStarted: Boolean = true,
        responseCode: String = "",
        entity: TransactionEntity?
    ) =
        CoroutineScope(Dispatchers.IO).launch {
            // The entity variant. The task receives its arguments in the order (isStarted, entity,
            // responseCode).
            updateReverseTimeEntityTask(isStarted, entity, responseCode)
        }

    internal fun updateTransactionOnDB(
        responseCode: String = "",
        failureMessage: String = ""
    ) = CoroutineScope(Dispatchers.IO).launch {
        // The launched coroutine passes its own scope as the first argument. responseCode and
        // failureMessage both default to empty strings.
        updateTransactionOnDBTask(this, responseCode, failureMessage)
    }

    internal fun updateTransactionOnDB(
        responseCode: String = "",
        failureMessage: String = "",
        entity: TransactionEntity?
    ) = CoroutineScope(Dispatchers.IO).launch {
        // Same as the overload above, with the given entity, which may be null, placed before the
        // two strings.
        updateTransactionOnDBEntityTask(this, entity, responseCode, failureMessage)
    }

    // Stored server address, or the PSP's default when none is stored
    internal val serverIP1: String
        /**
         * The JvmName avoids a clash with getServerIP1(). Each read recomputes the value from the
         * database.
         */
        @JvmName("serverIP1") get() = getServerIP1()

    internal val serverPort1: Int
        /**
         * The JvmName avoids a clash with getServerPort1().
         */
        @JvmName("serverPort1") get() = getServerPort1()

    internal val serverIP2: String
        /**
         * The JvmName avoids a clash with getServerIP2().
         */
        @JvmName("serverIP2") get() = getServerIP2()

    internal val serverPort2: Int
        /**
         * The JvmName avoids a clash with getServerPort2().
         */
        @JvmName("serverPort2") get() = getServerPort2()

    internal fun getServerIP1() =
        when (PSP_NAME) {
            Flavour.PARSIAN.pspName ->
                DataBaseManager.getServerIP1().let { if (it.isNullOrEmpty()) IP_PARSIAN_1 else it }
            Flavour.FANAVA.pspName ->
                DataBaseManager.getServerIP1().let { if (it.isNullOrEmpty()) IP_FANAVA else it }
            Flavour.PARDAKHT_NOVIN.pspName ->
                DataBaseManager.getServerIP1().let { if (it.isNullOrEmpty()) IP_PARDAKHT_NOVIN else it }

            Flavour.SADAD.pspName ->
                DataBaseManager.getServerIP1().let { if (it.isNullOrEmpty()) IP_SADAD else it }
            Flavour.SEPEHR.pspName ->
                DataBaseManager.getServerIP1().let { if (it.isNullOrEmpty()) IP_SEPEHR else it }
            Flavour.BEH_PARDAKHT.pspName ->
                DataBaseManager.getServerIP1().let { if (it.isNullOrEmpty()) IP_PARSIAN_1 else it }

            else -> IP_PARSIAN_1
        }

    /**
     * A stored port of 0 counts as unset and is replaced by the flavour's default. Any other
     * stored value is returned as is, with no range check. Example: a stored 0 under the fourth
     * flavour gives its default constant, and a stored 9000 gives 9000.
     */
    internal fun getServerPort1() = when (PSP_NAME) {
        Flavour.PARSIAN.pspName ->
            DataBaseManager.getServerPort1().let { if (it == 0) PORT_PARSIAN_1 else it }
        Flavour.FANAVA.pspName ->
            DataBaseManager.getServerPort1().let { if (it == 0) PORT_FANAVA else it }
        Flavour.PARDAKHT_NOVIN.pspName ->
            DataBaseManager.getServerPort1().let { if (it == 0) PORT_PARDAKHT_NOVIN else it }
        Flavour.SADAD.pspName ->
            DataBaseManager.getServerPort1().let { if (it == 0) PORT_SADAD else it }
        Flavour.SEPEHR.pspName ->
            DataBaseManager.getServerPort1().let { if (it == 0) PORT_SEPEHR else it }
        Flavour.BEH_PARDAKHT.pspName ->
            DataBaseManager.getServerPort1().let { if (it == 0) PORT_PARSIAN_1 else it }

        else -> PORT_PARSIAN_1
    }

    internal fun getServerIP2() =
        when (PSP_NAME) {
            Flavour.PARSIAN.pspName ->
                DataBaseManager.getServerIP2().let { if (it.isNullOrEmpty()) IP_PARSIAN_2 else it }
            Flavour.FANAVA.pspName ->
                DataBaseManager.getServerIP2().let { if (it.isNullOrEmpty()) "" else it }
            Flavour.PARDAKHT_NOVIN.pspName ->
                DataBaseManager.getServerIP2().let { if (it.isNullOrEmpty()) IP_PARDAKHT_NOVIN else it }

            Flavour.SADAD.pspName ->
                DataBaseManager.getServerIP2().let { if (it.isNullOrEmpty()) IP_SADAD else it }
            Flavour.BEH_PARDAKHT.pspName ->
                DataBaseManager.getServerIP2().let { if (it.isNullOrEmpty()) IP_PARSIAN_2 else it }

            else -> IP_PARSIAN_2
        }

    /**
     * Same zero-means-unset rule as getServerPort1. A flavour with no branch here gets the else
     * constant without reading the database.
     */
    internal fun getServerPort2() = when (PSP_NAME) {
        Flavour.PARSIAN.pspName ->
            DataBaseManager.getServerPort2().let { if (it == 0) PORT_PARSIAN_2 else it }
        Flavour.FANAVA.pspName ->
            DataBaseManager.getServerPort2().let { if (it == 0) PORT_PARSIAN_2 else it }
        Flavour.PARDAKHT_NOVIN.pspName ->
            DataBaseManager.getServerPort2().let { if (it == 0) PORT_PARDAKHT_NOVIN else it }
        Flavour.SADAD.pspName ->
            DataBaseManager.getServerPort2().let { if (it == 0) PORT_SADAD else it }
        Flavour.BEH_PARDAKHT.pspName ->
            DataBaseManager.getServerPort2().let { if (it == 0) PORT_PARSIAN_2 else it }

        else -> PORT_PARSIAN_2
    }

    /**
     * The MAC over data is computed by the pin pad manager obtained with argument 0, the same one
     * getPin uses.
     */
    internal fun getMac(data: ByteArray): ByteArray {
        return DeviceManager.getPinPadManager(0).getMac(data)
    }

    internal fun getAppVersionName(context: Context): String {
        // Looks up this app's own package with flags 0 and returns its versionName.
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName
    }

    /**
     * True only when both isLogOnCompleted and isConfigCompleted are true. Only
     * updateUnCompleteTransactions uses this here.
     */
    private fun canStartTransaction(): Boolean {
        if (isLogOnCompleted() && isConfigCompleted()) {
            return true
        }
        return false
    }

    /**
     * Passes the launched coroutine's own scope to collectDataTask. The Job is returned without
     * waiting.
     */
    internal fun collectData(context: Context) =
        CoroutineScope(Dispatchers.IO).launch {
            collectDataTask(this, context)
        }

    internal fun updateUnCompleteTransactions(context: Context) {
        // canStartTransaction is evaluated here just for the log line and then again in the
        // condition below.
        logPos(this, "can start transaction=${canStartTransaction()}")
        // Starts at most one completion per call: the entry at transactionCounter.
        // updateUnCompleteTransactionsAction(context) is passed as the completion callback.
        // Example: with 3 entries, counter 1, and log-on and configuration done, entry 1 is
        // completed. With counter 3, or with either step not done, nothing happens.
        if (transactionCounter < unCompleteTransactions.size && canStartTransaction()) {
            completeTransaction(
                context,
                unCompleteTransactions[transactionCounter],
                updateUnCompleteTransactionsAction(context)
            )
        }
    }

    /**
     * Private. It runs completeTransactionTask on a new IO scope, passing that scope together with
     * the response callback.
     */
    private fun completeTransaction(
        context: Context,
        entity: TransactionEntity,
        response: () -> Unit
    ) = CoroutineScope(Dispatchers.IO).launch {
        completeTransactionTask(this, entity, context, response)
    }

    /**
     * The response callback goes to startAdviceTask, which runs on a new IO scope. The Job is
     * returned.
     */
    internal fun startAdvice(
        context: Context,
        entity: TransactionEntity,
        response: () -> Unit
    ) = CoroutineScope(Dispatchers.IO).launch {
        startAdviceTask(entity, context, response)
    }

    /**
     * The reverse counterpart of startAdvice, with the same argument order and the same IO launch.
     */
    internal fun startReverse(
        context: Context, entity: TransactionEntity,
        response: () -> Unit
    ) = CoroutineScope(Dispatchers.IO).launch {
        startReverseTask(entity, context, response)
    }

    /**
     * The default argument reads transactionForSendToWeb when the caller omits it. The entity is
     * written back first, so the field always holds the entity most recently sent before the IO
     * task starts.
     */
    private fun updateDBAndSendDataToWebService(
        transactionEntity: TransactionEntity = transactionForSendToWeb
    ) {
        transactionForSendToWeb = transactionEntity
        CoroutineScope(Dispatchers.IO).launch {
            updateDBAndSendDataToWebServiceTask(this, transactionEntity)
        }
    }

    internal fun getAccessTokenAndSetToZLH() {
        // Hands the access-token fetch to HttpClient.setAccessTokenToZLH on the caller's thread.
        HttpClient.setAccessTokenToZLH()
    }

    /**
     * Sends a single entity. The overload below sends a list through HttpClient's list overload.
     */
    internal fun sendDataToWebService(entity: TransactionEntity) {
        HttpClient.sendDataToWebService(entity)
    }

    internal fun sendDataToWebService(list: List<TransactionEntity>) {
        HttpClient.sendDataToWebService(list)
    }

    /**
     * This function and the setter below exist alongside the adviceSuccess property. The JvmName
     * on that property keeps their JVM signatures apart.
     */
    internal fun getAdviceSuccess() = adviceSuccess

    internal fun getReverseSuccess() = reverseSuccess

    internal fun setAdviceSuccess(success: Boolean) {
        adviceSuccess = success
    }

    /**
     * Writes the same field as the reverseSuccess property's renamed setter.
     */
    internal fun setReverseSuccess(success: Boolean) {
        reverseSuccess = success
    }

}
