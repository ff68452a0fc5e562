/*
 * Shows the stored transactions in a RecyclerView, lets the user narrow them by transaction type,
 * by a text search in one of three modes and by from/to dates picked in a Persian-calendar picker,
 * and can print them as bitmaps. After a one-second pause, setup runs in coroutines that start
 * once the fragment is resumed. Click and text flows are collected in the view lifecycle scope, so
 * they stop when the view is destroyed. transactionList holds the full list loaded at setup, and
 * customList holds the latest type-filtered list that the date long-clicks restore. Printing fills
 * one item layout per transaction, snapshots it in a content container, appends a branded block,
 * and passes all bitmaps to T1Manager.printResponse.
 */
package com.cylanex.t1sdk.report

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.cylanex.t1sdk.R
import com.cylanex.t1sdk.T1Activity
import com.cylanex.t1sdk.report.adapter.ReportsAdapter
import com.cylanex.t1sdk.report.dialog.ReportSearchModeDialog
import com.cylanex.t1sdk.util.base.BaseFragment
import com.cylanex.t1sdk.util.utility.DateConverterHelper
import com.cylanex.t1sdk.util.utility.bottomSheets.persianDatePicker.PersianDatePickerDialog
import com.cylanex.t1sdk.util.utility.click
import com.cylanex.t1sdk.util.utility.getBankName
import com.cylanex.t1sdk.util.utility.getBitmap
import com.cylanex.t1sdk.util.utility.getSecurePan
import com.cylanex.t1sdk.util.utility.hide
import com.cylanex.t1sdk.util.utility.logPos
import com.cylanex.t1sdk.util.utility.longClick
import com.cylanex.t1sdk.util.utility.sortPrice
import com.cylanex.t1sdk.util.utility.textChanges
import com.google.android.material.floatingactionbutton.FloatingActionButton
import db.entities.TransactionEntity
import java.util.Calendar
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import manager.T1Manager
import transaction.base.TransactionType
import transaction.base.enums.Flavour

/**
 * layoutRes is returned by getLayoutRes, so another layout can be passed in, but it must contain
 * every view id looked up below, because each lookup uses !! and throws if the id is missing.
 */
class ReportsFragment(private val layoutRes: Int = R.layout.fragment_reports) : BaseFragment() {
    /**
     * Set in onAttach by casting the host, so attaching this fragment to any host other than a
     * T1Activity throws a ClassCastException.
     */
    private lateinit var activity: T1Activity
    /**
     * Assigned only inside the coroutine that initViews starts, so anything that reads it earlier
     * throws UninitializedPropertyAccessException. The date long-clicks and getCustomTransaction
     * both read it.
     */
    internal lateinit var adapter: ReportsAdapter

    /**
     * Sentinel query value. It is the first entry of the spinner's query list, and
     * getCustomTransaction returns the unfiltered list when it receives it.
     */
    internal val allTransaction = "all"

    private var maxDay = 1
    private var maxMonth = 1
    private var maxYear = 1
    internal var fromDay = ""
    internal var fromMonth = ""
    internal var toDay = ""
    internal var toMonth = ""

    /**
     * Chooses the column searchOnDb searches: 1 searches reference number, 2 searches card number,
     * and any other value searches amount.
     */
    internal var searchMode = 1

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity = getActivity() as T1Activity
    }

    override fun getLayoutRes() = layoutRes

    override suspend fun onAfterViewCreated(v: View) {
        // Every setup step waits one second. The loading card stays visible until initViews hides
        // it.
        delay(1000)
        initViews()

        initSpinner()
        initSearch()
    }

    /**
     * Full list read once in initViews. The no-argument printAll prints this list, and type or
     * search filtering never changes it.
     */
    private var transactionList: List<TransactionEntity> = ArrayList()
    /**
     * Replaced on each emission in getCustomTransaction. The from/to date long-clicks put it back
     * into the adapter.
     */
    internal var customList: List<TransactionEntity> = ArrayList()

    private fun initViews() = lifecycleScope.launchWhenResumed {
        // Every view?.findViewById(...)!! in this fragment throws if the view is already gone, so
        // these coroutines must run while the view exists.
        view?.findViewById<TextView>(R.id.tvTitleMainFragment)!!.text = "گزارشات"

        adapter = ReportsAdapter(activity, clicked = ReportItemOpener(lifecycleScope, this@ReportsFragment))

        view?.findViewById<RecyclerView>(R.id.rvReportFragment)!!.also {
            it.adapter = adapter
        }

        // A null result from T1Manager is treated as an empty list.
        transactionList = T1Manager.getTransactionList().orEmpty()
        logPos("reports list size=${transactionList.size}")
        adapter.setData(transactionList)
        // With nothing stored there is nothing to print, so the print button is removed from the
        // layout.
        if (transactionList.isEmpty())
            view?.findViewById<FloatingActionButton>(R.id.fabReport)!!.visibility = View.GONE

        // A tap runs PrintAllJob with the emitted click value.
        view?.findViewById<View>(R.id.fabReport)!!.click()
            .onEach {
                PrintAllJob(this@ReportsFragment).run(it)
            }.launchIn(viewLifecycleOwner.lifecycleScope)

       // A long press on the same button runs PrintLastJob instead.
       view?.findViewById<View>(R.id.fabReport)!!.longClick()
            .onEach {
                PrintLastJob(this@ReportsFragment).run(it)
            }.launchIn(viewLifecycleOwner.lifecycleScope)

        // The loading card is hidden only after the adapter has its data.
        view?.findViewById<View>(R.id.llLoadingCardReportFragment)?.hide()
    }

    private fun initSpinner() = lifecycleScope.launchWhenResumed {
        // The display labels and the query values are parallel lists, so the label at index i must
        // match the query value at index i.
        val transactionNames = ArrayList<String>()
        val transactionForQuery = ArrayList<String>()

        //region String

        transactionNames.also {
            it.add(activity.resources.getString(R.string.allTransaction))
            it.add(activity.resources.getString(R.string.purchase))
            it.add(activity.resources.getString(R.string.balance))
            it.add(activity.resources.getString(R.string.charge))
            it.add(activity.resources.getString(R.string.bill))
        }
        // Example: choosing index 3 (the charge label) maps to TOP_UP_CHARGE, which
        // getCustomTransaction widens to both charge types. Reordering one list without the other
        // would query the wrong type.
        transactionForQuery.also {
            it.add(allTransaction)
            it.add(TransactionType.PURCHASE.toString())
            it.add(TransactionType.BALANCE.toString())
            it.add(TransactionType.TOP_UP_CHARGE.toString())
            it.add(TransactionType.BILL.toString())
        }

        val spAdapter = ArrayAdapter(activity, R.layout.view_spinner_item, transactionNames)
        spAdapter.setDropDownViewResource(R.layout.view_spinner_dropdown_item)

        view?.findViewById<AppCompatSpinner>(R.id.spTransactionType)!!.also {
            it.adapter = spAdapter
            // The listener receives the query list, not the labels, so it can turn a selected
            // position into a query value.
            it.onItemSelectedListener = SpinnerItemListener(this@ReportsFragment, transactionForQuery)
            // Starts on index 0, which is the "all" sentinel.
            it.setSelection(0)
        }

        // The frame around the spinner forwards taps to the spinner so the whole area opens the
        // dropdown. The date handlers are wired after this.
        view?.findViewById<FrameLayout>(R.id.sepSpinner)!!.also {
            it.setOnClickListener { view?.findViewById<AppCompatSpinner>(R.id.spTransactionType)!!.performClick() }
        }

        //endregion

        dateItems()
    }

    /**
     * Unlike the other setup steps, this runs directly rather than in a resumed-only coroutine,
     * right after initViews and initSpinner launch theirs.
     */
    private fun initSearch() {
        view?.findViewById<EditText>(R.id.etSearchReportFragment)!!.also {
            it.setOnLongClickListener {
                // A long press on the search box opens the search-mode dialog, and
                // SearchModeHintListener receives this fragment.
                ReportSearchModeDialog(SearchModeHintListener(this)).also { dialog ->
                    dialog.show(activity.supportFragmentManager, "ReportSearchModeDialog")
                }
                // Returning true consumes the long press, so the EditText's own long-press
                // handling does not also run.
                return@setOnLongClickListener true
            }
        }

        // Null emissions are dropped. debounce(80) passes on only the text that stayed unchanged
        // for 80 ms, so fast typing triggers one search.
        view?.findViewById<EditText>(R.id.etSearchReportFragment)!!.textChanges()
            .filterNot { it == null }
            .debounce(80)
            .onEach{
                // Searches only when the text has at least two characters and is not all
                // whitespace. For example, "a" reloads, two spaces reload, and " a" searches.
                if (it.toString().isNotEmpty() && it.toString().trim() != "" && it.toString().length > 1) {
                    lifecycleScope.launchWhenResumed {
                       SearchQueryJob(this@ReportsFragment, it).run()
                    }
                }
                else lifecycleScope.launchWhenResumed{
                    // Too-short or blank text falls back to reloading the list.
                    ReloadCustomTransactionJob(this@ReportsFragment).run()
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)

        view?.findViewById<EditText>(R.id.etSearchReportFragment)!!.also {
            // The IME "done" action loads the list and returns true to consume the action. Other
            // actions return false so the default handling still applies.
            it.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    lifecycleScope.launchWhenResumed {
                        LoadCustomTransactionJob(this@ReportsFragment).run()
                    }
                    return@setOnEditorActionListener true
                }
                false
            }
        }
    }

    /**
     * Wires the from-date and to-date fields. It is called at the end of initSpinner's coroutine.
     */
    fun dateItems() {
        view?.findViewById<View>(R.id.llFromDateReportFragment)!!.also {
            // isFromDate defaults to true, so this tap picks the start date.
            it.click().onEach { persianDate() }.launchIn(viewLifecycleOwner.lifecycleScope)
        }

        view?.findViewById<View>(R.id.llToDateReportFragment)!!.also {
            // Passing false makes the listener treat the picked date as the end date.
            it.click().onEach { persianDate(false) }
                .launchIn(viewLifecycleOwner.lifecycleScope)
        }

        // A long press hides the shown from-date and puts customList back into the adapter.
        view?.findViewById<ConstraintLayout>(R.id.llFromDateReportFragment)!!.also {
            it.setOnLongClickListener {
                view?.findViewById<View>(R.id.tvFromDateReportFragment)!!.hide()
                adapter.setData(customList)
                return@setOnLongClickListener true
            }
        }

        // Same as the from-date long press, but for the to-date text.
        view?.findViewById<ConstraintLayout>(R.id.llToDateReportFragment)!!.also {
            it.setOnLongClickListener {
                view?.findViewById<View>(R.id.tvToDateReportFragment)!!.hide()
                adapter.setData(customList)
                return@setOnLongClickListener true
            }
        }
    }

    /**
     * Both callers pass only isFromDate, so the max year, month and day are always the defaults
     * -1, -2 and -3.
     */
    private fun persianDate(
        isFromDate: Boolean = true,
        maxYear: Int = -1,
        maxMonth: Int = -2,
        maxDay: Int = -3
    ) {
        // Typeface.createFromAsset throws if the named font is missing from assets.
        // PersianDateListener receives the from/to flag and this fragment.
        val picker = PersianDatePickerDialog(activity)
            .setPositiveButtonString("باشه")
            .setNegativeButton("بیخیال")
            .setTodayButton("امروز")
            .setTodayButtonVisible(true)
            .setMinYear(1300)
            .setMaxYear(maxYear)
            .setMaxMonth(maxMonth)
            .setMaxDay(maxDay)
            .setActionTextColor(Color.BLACK)
            .setTypeFace(Typeface.createFromAsset(activity.assets, "iran_yekan.ttf"))
            .setTitleType(2)
            .setShowInBottomSheet(true)
            .setListener(PersianDateListener(isFromDate, this))

        // The dialog is shown in a bottom sheet, as setShowInBottomSheet(true) asks.
        picker.show()
    }

    /**
     * Refreshes the adapter for a type query value and keeps each result in customList.
     */
    internal suspend fun getCustomTransaction(type: String) {
        // The full list is fetched here only to log each transaction's type.
        T1Manager.getTransactionList().orEmpty().forEach { logPos("TransactionList:${it.transactionType}") }
        // The sentinel returns the whole list at once, with no flow collected.
        if (type == allTransaction) {
            customList = T1Manager.getTransactionList().orEmpty()
            adapter.setData(customList)
            return
        }
        // Either charge type fetches both charge types together, so the two kinds always appear as
        // one group.
        if (type == TransactionType.TOP_UP_CHARGE.toString() || type == TransactionType.PIN_CHARGE.toString()) {
            // Each emission replaces customList and refreshes the adapter. collect suspends until
            // the flow completes, so this function returns only then.
            T1Manager.getTransactionWith2Type(TransactionType.TOP_UP_CHARGE.toString(),TransactionType.PIN_CHARGE.toString()).collect {
                customList = it
                adapter.setData(customList)
            }
        } else
            T1Manager.getTransactionWithType(type).collect {
                customList = it
                adapter.setData(customList)
            }
    }

    /**
     * it.toString() is called on a nullable value, so a null argument is searched as the text
     * "null".
     */
    internal fun searchOnDb(it: CharSequence?): Flow<List<TransactionEntity>> {
        return when (searchMode) {
            1 -> T1Manager.searchOnDBWithReferenceNumber(it.toString())
            2 -> T1Manager.searchOnDBWithCardNumber(it.toString())
            else -> T1Manager.searchOnDBWithAmount(it.toString())
        }
    }

    /**
     * Prints the given list by snapshotting one item view per transaction, then a branded block,
     * in list order.
     */
    internal suspend fun printAll(list: List<TransactionEntity>) {
        // One converter is shared by all items, and getMonth/getDay read back its most recent
        // conversion.
        val dcHelper = DateConverterHelper()
        // The stored date has only a month and day, so the current Gregorian year is paired with
        // every item.
        val year = Calendar.getInstance().get(Calendar.YEAR)
        val viewList = ArrayList<Bitmap>()
        val inflater = LayoutInflater.from(activity)
        // Inflated once with attachToRoot set to false and reused for every item. Each bitmap is
        // taken before the next item overwrites the fields.
        var inflaterView = inflater.inflate(
            R.layout.v_print_all_item,
            view?.findViewById(R.id.llContentReportFragment),
            false
        )
        val iterator = list.iterator()

        while (iterator.hasNext()) {
            val item = iterator.next()
            with(inflaterView) {
                // The status text depends on isSuccess and the type. Both charge types share one
                // text, and every type other than bill or charge falls to the default.
                val status = if (item.isSuccess) {
                    when (item.transactionType) {
                        TransactionType.BILL -> "پرداخت قبض موفق"
                        TransactionType.TOP_UP_CHARGE,
                        TransactionType.PIN_CHARGE -> "خرید شارژ موفق"
                        else -> "خرید موفق"
                    }
                } else
                    when (item.transactionType) {
                        TransactionType.BILL -> "پرداخت قبض ناموفق"
                        TransactionType.TOP_UP_CHARGE,
                        TransactionType.PIN_CHARGE -> "خرید شارژ ناموفق"
                        else -> "خرید ناموفق"
                    }
                this.findViewById<TextView>(R.id.tvTransactionStatusVPrintAll).text = (status)

                // pan must have at least six characters, because its first six go to getBankName
                // and substring throws on anything shorter.
                item.pan?.also {
                    this.findViewById<TextView>(R.id.tvBankNamePrintVPrintAll).text =
                        getBankName(it.substring(0, 6))
                    findViewById<TextView>(R.id.tvPanPrintVPrintAll).text = getSecurePan(it)
                }

                this@ReportsFragment.logPos("7 : date : ${item.date} ")
                // The date is read as MMDD. For example, "0315" converts month "03" and day "15"
                // with the current year.
                if (item.date != "") {
                    dcHelper.GregorianToPersian(
                        year.toString(),
                        item.date?.subSequence(0, 2).toString(),
                        item.date?.subSequence(2, 4).toString()
                    )
                }
                // The time is read as HHmmss. For example, "142530" shows as 14:25:30 after the
                // converted month/day.
                dcHelper.getMonth().plus("/").plus(dcHelper.getDay()).plus("    ")
                    .plus(item.time?.subSequence(0, 2)).plus(":")
                    .plus(item.time?.subSequence(2, 4)).plus(":")
                    .plus(item.time?.subSequence(4, 6)).also {
                        this.findViewById<TextView>(R.id.tvDateAndTimeVPrintAll).text = (it)
                    }

                // The tracking number is shown as referenceNumber/stan.
                this.findViewById<TextView>(R.id.tvTrackingNumberVPrintAll).text =
                    ("${item.referenceNumber}/${item.stan}")

                // A null amount leaves the text null. Otherwise sortPrice formats it and the rial
                // suffix is added.
                findViewById<TextView>(R.id.tvPrintAmountVPrintAll).text = item.amount
                    ?.let {
                        sortPrice(it) + " ریال"
                    }

                // The view is attached to the container so it gets laid out before the snapshot.
                view?.findViewById<ConstraintLayout>(R.id.llContentReportFragment)!!
                    .addView(this)

                // give the item a moment to be laid out before capturing it
                delay(25)

                // Only the inner llPrintAllItems region is captured, not the whole inflated root.
                this.findViewById<ConstraintLayout>(R.id.llPrintAllItems).also {
                    viewList.add(it.getBitmap())
                }
                // Detaching here lets the same view be added again on the next pass. Adding a view
                // that already has a parent throws IllegalStateException.
                view?.findViewById<ConstraintLayout>(R.id.llContentReportFragment)!!
                    .removeAllViews()
            }
        }

        // Assigned once, from the branded block, and added after all item bitmaps.
        val footerBitmap: Bitmap

        // The branded block uses the same container as parent but is not attached at inflation.
        inflater.inflate(
            R.layout.v_shaparak_print3,
            view?.findViewById(R.id.llContentReportFragment),
            false
        ).also {
            // The first Flavour whose pspName equals "parsian" picks the logo and texts. If none
            // matches, the layout keeps its inflated defaults.
            when {
                "parsian" == Flavour.PARSIAN.pspName -> {
                    it.findViewById<ImageView>(R.id.ivPSPLogo)?.setImageResource(R.drawable.img_parsian)
                    it.findViewById<TextView>(R.id.tvPSPTitle)?.text = "نمونه الف"
                    it.findViewById<TextView>(R.id.tvPSPTell)?.text = "021 - 0001"
                }
                "parsian" == Flavour.FANAVA.pspName -> {
                    it.findViewById<ImageView>(R.id.ivShaparakLogo)?.setImageResource(R.drawable.img_fanava)
                    it.findViewById<ImageView>(R.id.ivPSPLogo)?.setImageResource(R.drawable.img_shaparak)
                    it.findViewById<TextView>(R.id.tvPSPTitle)?.text = "نمونه ب"
                    it.findViewById<TextView>(R.id.tvPSPTell)?.text = "00000002"
                }
                "parsian" == Flavour.PARDAKHT_NOVIN.pspName -> {
                    it.findViewById<ImageView>(R.id.ivPSPLogo)?.setImageResource(R.drawable.img_pardakht_novin)
                    it.findViewById<TextView>(R.id.tvPSPTitle)?.text = "نمونه ج"
                    it.findViewById<TextView>(R.id.tvPSPTell)?.text = "021 - 00003"
                }
                "parsian" == Flavour.SADAD.pspName -> {
                    it.findViewById<ImageView>(R.id.ivPSPLogo)?.setImageResource(R.drawable.img_sadad)
                    it.findViewById<TextView>(R.id.tvPSPTitle)?.text = "نمونه د"
                    it.findViewById<TextView>(R.id.tvPSPTell)?.text = "021 - 00000004"
                }
                "parsian" == Flavour.BEH_PARDAKHT.pspName -> {
                    it.findViewById<ImageView>(R.id.ivPSPLogo)?.setImageResource(R.drawable.img_beh_pardakht)
                    it.findViewById<TextView>(R.id.tvPSPTitle)?.text = "نمونه ه"
                    it.findViewById<TextView>(R.id.tvPSPTell)?.text = "021 - 0005"
                }
            }
        }.also { inflaterView = it }
        // Short waits around attaching give the block time to be laid out before its snapshot.
        delay(50)
        view?.findViewById<ConstraintLayout>(R.id.llContentReportFragment)!!
            .addView(inflaterView)

        delay(50)
        // The printHeader region is captured and becomes the last bitmap in viewList.
        inflaterView.findViewById<ConstraintLayout>(R.id.printHeader).also {
            footerBitmap = it.getBitmap()
            viewList.add(footerBitmap)
        }
        // All bitmaps go to printResponse in order: items first, then the branded block.
        T1Manager.printResponse(
            activity,
            viewList,
            ReportsFragmentPrintAll4Listener()
        )
    }

    /**
     * The same steps as printAll(list), but over transactionList, with 25 ms waits before the
     * branded snapshot and a different completion listener.
     */
    internal suspend fun printAll() {
        val dcHelper = DateConverterHelper()
        val year = Calendar.getInstance().get(Calendar.YEAR)

        val viewList = ArrayList<Bitmap>()
        val inflater = LayoutInflater.from(activity)
        var inflaterView = inflater.inflate(
            R.layout.v_print_all_item,
            view?.findViewById(R.id.llContentReportFragment),
            false
        )

        // Prints the full list loaded in initViews, not customList or the search results.
        val iterator = transactionList.iterator()

        while (iterator.hasNext()) {
            val item = iterator.next()
            with(inflaterView) {
                val status = if (item.isSuccess) {
                    when (item.transactionType) {
                        TransactionType.BILL -> "پرداخت قبض موفق"
                        TransactionType.TOP_UP_CHARGE,
                        TransactionType.PIN_CHARGE -> "خرید شارژ موفق"
                        else -> "خرید موفق"
                    }
                } else
                    when (item.transactionType) {
                        TransactionType.BILL -> "پرداخت قبض ناموفق"
                        TransactionType.TOP_UP_CHARGE,
                        TransactionType.PIN_CHARGE -> "خرید شارژ ناموفق"
                        else -> "خرید ناموفق"
                    }
                this.findViewById<TextView>(R.id.tvTransactionStatusVPrintAll).text = (status)

                item.pan?.also {
                    this.findViewById<TextView>(R.id.tvBankNamePrintVPrintAll).text =
                        getBankName(it.substring(0, 6))
                    findViewById<TextView>(R.id.tvPanPrintVPrintAll).text = getSecurePan(it)
                }

                this@ReportsFragment.logPos("7 : date : ${item.date} ")
                if (item.date != "") {
                    dcHelper.GregorianToPersian(
                        year.toString(),
                        item.date?.subSequence(0, 2).toString(),
                        item.date?.subSequence(2, 4).toString()
                    )
                }
                dcHelper.getMonth().plus("/").plus(dcHelper.getDay()).plus("    ")
                    .plus(item.time?.subSequence(0, 2)).plus(":")
                    .plus(item.time?.subSequence(2, 4)).plus(":")
                    .plus(item.time?.subSequence(4, 6)).also {
                        this.findViewById<TextView>(R.id.tvDateAndTimeVPrintAll).text = (it)
                    }

                this.findViewById<TextView>(R.id.tvTrackingNumberVPrintAll).text =
                    ("${item.referenceNumber}/${item.stan}")

                findViewById<TextView>(R.id.tvPrintAmountVPrintAll).text = item.amount
                    ?.let {
                        sortPrice(it) + " ریال"
                    }

                view?.findViewById<ConstraintLayout>(R.id.llContentReportFragment)!!
                    .addView(this)

                // give the item a moment to be laid out before capturing it
                delay(25)

                this.findViewById<ConstraintLayout>(R.id.llPrintAllItems).also {
                    viewList.add(it.getBitmap())
                }
                view?.findViewById<ConstraintLayout>(R.id.llContentReportFragment)!!
                    .removeAllViews()
            }
        }

        val footerBitmap: Bitmap

        inflater.inflate(
            R.layout.v_shaparak_print3,
            view?.findViewById(R.id.llContentReportFragment),
            false
        ).also {
            when {
                "parsian" == Flavour.PARSIAN.pspName -> {
                    it.findViewById<ImageView>(R.id.ivPSPLogo)?.setImageResource(R.drawable.img_parsian)
                    it.findViewById<TextView>(R.id.tvPSPTitle)?.text = "نمونه الف"
                    it.findViewById<TextView>(R.id.tvPSPTell)?.text = "021 - 0001"
                }
                "parsian" == Flavour.FANAVA.pspName -> {
                    it.findViewById<ImageView>(R.id.ivShaparakLogo)?.setImageResource(R.drawable.img_fanava)
                    it.findViewById<ImageView>(R.id.ivPSPLogo)?.setImageResource(R.drawable.img_shaparak)
                    it.findViewById<TextView>(R.id.tvPSPTitle)?.text = "نمونه ب"
                    it.findViewById<TextView>(R.id.tvPSPTell)?.text = "00000002"
                }
                "parsian" == Flavour.PARDAKHT_NOVIN.pspName -> {
                    it.findViewById<ImageView>(R.id.ivPSPLogo)?.setImageResource(R.drawable.img_pardakht_novin)
                    it.findViewById<TextView>(R.id.tvPSPTitle)?.text = "نمونه ج"
                    it.findViewById<TextView>(R.id.tvPSPTell)?.text = "021 - 00003"
                }
                "parsian" == Flavour.SADAD.pspName -> {
                    it.findViewById<ImageView>(R.id.ivPSPLogo)?.setImageResource(R.drawable.img_sadad)
                    it.findViewById<TextView>(R.id.tvPSPTitle)?.text = "نمونه د"
                    it.findViewById<TextView>(R.id.tvPSPTell)?.text = "021 - 00000004"
                }
                "parsian" == Flavour.BEH_PARDAKHT.pspName -> {
                    it.findViewById<ImageView>(R.id.ivPSPLogo)?.setImageResource(R.drawable.img_beh_pardakht)
                    it.findViewById<TextView>(R.id.tvPSPTitle)?.text = "نمونه ه"
                    it.findViewById<TextView>(R.id.tvPSPTell)?.text = "021 - 0005"
                }
            }
        }.also { inflaterView = it }
        // 25 ms here, where the list overload waits 50 ms.
        delay(25)
        view?.findViewById<ConstraintLayout>(R.id.llContentReportFragment)!!
            .addView(inflaterView)

        delay(25)
        inflaterView.findViewById<ConstraintLayout>(R.id.printHeader).also {
            footerBitmap = it.getBitmap()
            viewList.add(footerBitmap)
        }
        // Uses ReportsFragmentPrintAll8Listener, where the list overload uses
        // ReportsFragmentPrintAll4Listener.
        T1Manager.printResponse(
            activity,
            viewList,
            ReportsFragmentPrintAll8Listener()
        )
    }
}
