/*
 * Shows stored transactions in a list and lets the user narrow them down to one type, a
 * date-and-time range and a count. It can also print every loaded transaction. A filter runs as a
 * fixed chain: a type button fills customList and opens the from-date picker, then the to-date
 * picker, then the time sheet. The time sheet's FROM_TIME and TO_TIME results filter customList
 * into customListFromPersianClock, and the NumberOfItems result cuts that list and shows it. The
 * picked dates are kept in the four string fields and the times in fromTime and toTime, so each
 * step depends on the one before it having already stored its value.
 */
package com.cylanex.t1sdk.settings.store.reports.reprinting

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import com.cylanex.t1sdk.R
import com.cylanex.t1sdk.T1Activity
import com.cylanex.t1sdk.report.ReportsFragmentDirections
import com.cylanex.t1sdk.report.adapter.ReportsAdapter
import com.cylanex.t1sdk.util.base.BaseFragment
import com.cylanex.t1sdk.util.utility.DateConverterHelper
import com.cylanex.t1sdk.util.utility.bottomSheets.persianDatePicker.PersianDatePickerDialog
import com.cylanex.t1sdk.util.utility.bottomSheets.persianDatePicker.api.PersianPickerDate
import com.cylanex.t1sdk.util.utility.bottomSheets.persianDatePicker.api.PersianPickerListener
import com.cylanex.t1sdk.util.utility.views.ReprintingTopFourButtons
import com.cylanex.t1sdk.util.utility.views.ResultButtonView
import com.cylanex.t1sdk.util.utility.zlh.library.ZLH
import com.cylanex.t1sdk.util.utility.zlh.model.ConfigurationModel
import com.cylanex.t1sdk.util.utility.findNavControllerSafely
import com.cylanex.t1sdk.util.utility.findString
import com.cylanex.t1sdk.util.utility.getBackStackData
import com.cylanex.t1sdk.util.utility.getBankName
import com.cylanex.t1sdk.util.utility.getBitmap
import com.cylanex.t1sdk.util.utility.getSecurePan
import com.cylanex.t1sdk.util.utility.hide
import com.cylanex.t1sdk.util.utility.logPos
import com.cylanex.t1sdk.util.utility.show
import com.cylanex.t1sdk.util.utility.sortPrice

import db.entities.TransactionEntity

import hardware.printer.IPrinterListener

import java.util.Calendar

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

import manager.T1Manager

import transaction.base.TransactionType
import transaction.base.enums.Flavour

/**
 * The layout resource is a constructor argument that defaults to the reprinting layout, and
 * getLayoutRes hands it back to BaseFragment.
 */
class ReprintingReportFragment(@LayoutRes private val layoutRes: Int = R.layout.fragment_reprinting_report) : BaseFragment() {

    /**
     * Set in onAttach; the cast there throws ClassCastException if the host activity is not a
     * T1Activity.
     */
    private lateinit var activity: T1Activity
    private lateinit var adapter: ReportsAdapter

    override fun getLayoutRes(): Int = layoutRes

    /**
     * A marker string that getCustomTransaction compares against, to tell "every type" apart from
     * a TransactionType name.
     */
    val allTransaction = "all"
    /**
     * These four fields hold two-digit, zero-padded month and day strings written by the date
     * picker listener. They stay empty until a date is picked, and an empty one makes toLong throw
     * in the TO_TIME handler.
     */
    var fromDay: String = ""
    var fromMonth:  String = ""
    var toDay:  String = ""
    var toMonth: String = ""
    private var maxYear = 1
    private var maxDay = 1
    private var maxMonth = 1
    /**
     * These hold six-digit time strings made from the time sheet result plus "00". fromTime must
     * be set by FROM_TIME before TO_TIME arrives, because the TO_TIME handler parses it.
     */
    private var fromTime: String = ""
    private var toTime: String = ""

    /**
     * The full list loaded in onAttach; initAdapter displays it and printAll prints it.
     */
    private var transactionList: List<TransactionEntity> = mutableListOf()
    /**
     * The candidate list for the current filter, replaced on every type choice by
     * getCustomTransaction.
     */
    private var customList: List<TransactionEntity> = mutableListOf()
    /**
     * The date-and-time filtered subset of customList, later cut to the chosen count.
     */
    private var customListFromPersianClock: List<TransactionEntity> = mutableListOf()


    /**
     * Read from ZLH when the fragment is constructed, with a new ConfigurationModel as the
     * fallback value.
     */
    val configModel = ZLH.get(
        "ZLH_CONFIGURATION_MODEL",
        ConfigurationModel()
    ) as ConfigurationModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity = getActivity() as T1Activity
        // This block runs only once the lifecycle reaches RESUMED. initAdapter reads
        // transactionList a single time, so the list appears there only if loading has already
        // finished by then.
        lifecycleScope.launchWhenResumed {
            transactionList = T1Manager.getTransactionList().orEmpty()
        }
    }

    override suspend fun onAfterViewCreated(view: View) {
        observeBottomSheet()
        initViews()
        initAdapter()
    }

    private fun observeBottomSheet() {
        // The picker's raw time gets "00" appended for seconds, so a value of "1430" is stored as
        // "143000".
        getBackStackData<String>("FROM_TIME") {
            logPos("FromTime : $it")
            fromTime = it + "00"
        }
        getBackStackData<String>("TO_TIME") { data ->
            logPos("ToTime : $data")
            toTime = data + "00"
            // Dates are compared as integers of the form month then day, so a zero-padded "03" and
            // "07" give 307, and joined with the six-digit time into one value, so the range runs
            // from the start date and time to the end date and time. An end day before the start
            // day is a range over the new year. A null date becomes 1.
            val fromDate = (fromMonth + fromDay).toLong()
            val toDate = (toMonth + toDay).toLong()
            // With month 3, day 7 and fromTime "143000", start is 307 * 1000000 + 143000 =
            // 307143000.
            val start = fromDate * 1000000 + fromTime.toLong()
            // Upper time bound: a raw picker value "1430" becomes 143059, the end of that minute.
            val end = toDate * 1000000 + (data + "59").toLong()
            customListFromPersianClock = customList.filter {
                val key = (it.date ?: "1").toLong() * 1000000 + (it.time ?: "1").toLong()
                // Example of a range over the new year: from 1229 to 0105 gives fromDate 1229 and
                // toDate 105. A transaction is then kept when its key is at or after the December
                // start, or at or before the January end.
                if (fromDate <= toDate) key in start..end else key >= start || key <= end
            }
            logPos("listSize ; ${customListFromPersianClock.size}")
            logPos("fromMonth ; $fromMonth")
            logPos("fromDay ; $fromDay")
            logPos("toMonth ; $toMonth")
            logPos("toDay ; $toDay")
            customList.forEach {
                logPos("CustomList ; ${it.date}  || ${it.time}")
            }
            // This waits half a second before opening the count sheet. The sheet is given the
            // filtered size as its upper value.
            lifecycleScope.launchWhenResumed {
                delay(500)
                showNumberCountBottomSheet()
            }
        }
        getBackStackData<Int>("NumberOfItems") {
            // take returns the whole list when the count is larger than its size, and throws
            // IllegalArgumentException when the count is negative.
            customListFromPersianClock = customListFromPersianClock.take(it)
            requireView().findViewById<View>(R.id.llRvReprintingReportFragment).show()
            adapter.setData(customListFromPersianClock)
        }
    }

    private fun initViews() {
        // The button index picks the filter: 1 is every type, 2 is bill, 3 is charge, and any
        // other index is purchase. Each call runs in its own coroutine because
        // getCustomTransaction suspends.
        requireView().findViewById<ReprintingTopFourButtons>(R.id.llFourthButtonReprintingReportFragment)
            .setItemClickListener(lifecycleScope) {
                logPos("itemClick : $it")
                lifecycleScope.launch {
                    when (it) {
                        1 -> {
                            getCustomTransaction(allTransaction)
                        }
                        2 -> {
                            getCustomTransaction(TransactionType.BILL.toString())
                        }
                        3 -> {
                            getCustomTransaction(TransactionType.TOP_UP_CHARGE.toString())
                        }
                        else -> {
                            getCustomTransaction(TransactionType.PURCHASE.toString())
                        }
                    }
                }
            }
        ResultButtonView(
            requireView().findViewById(R.id.btnPrintAllReprintingReportFragment),
            text = activity.findString(R.string.printAll),
            icon = R.drawable.ic_result_print,
            backgroundRes = R.drawable.bg_charge_green,
            16,
            iconTint = R.color.white,
            onClick = {
                lifecycleScope.launchWhenResumed {
                    // printAll works on transactionList, not on the filtered list, so it prints
                    // everything that was loaded.
                    printAll()
                }
            })

        ResultButtonView(
            requireView().findViewById(R.id.btnCloseReprintingReportFragment),
            text = activity.findString(R.string.back),
            icon = R.drawable.ic_result_close,
            backgroundRes = R.drawable.bg_button_view,
            16,
            iconTint = R.color.white,
            onClick = {
                it.isClickable = false
                lifecycleScope.launchWhenResumed {
                    findNavControllerSafely()?.navigateUp()
                }
            })
        // The loading view is hidden as soon as the buttons are wired. This does not wait for
        // transactionList to load.
        view?.findViewById<View>(R.id.llLoadingReprintingReportFragment)?.hide()
    }

    private fun initAdapter() {
        // Tapping a row sends its reference and stan into the report-item screen through the
        // reports navigation graph's action.
        adapter = ReportsAdapter(activity) { reference: String, stan: String ->
            logPos("reports adapter reference=$reference, stan=$stan")
            findNavControllerSafely()?.navigate(ReportsFragmentDirections.actionReportToReportItem(reference, stan))
        }

        val rv = requireView().findViewById<RecyclerView>(R.id.rvReprintingReportFragment)
        rv.adapter = adapter

        logPos("reports list size=${transactionList.size}")
        // With an empty list the list container stays as the layout left it, and the adapter gets
        // no data.
        if (transactionList.isNotEmpty()) {
            requireView().findViewById<View>(R.id.llRvReprintingReportFragment).show()
            adapter.setData(transactionList)
        }
    }

    /**
     * Only the marker string and the two charge type names get their own branches. Any other
     * string is passed through as a single type to getTransactionWithType.
     */
    suspend fun getCustomTransaction(type: String) {
        // Each choice reads its list once, then opens the date picker.
        if (type == allTransaction){
            customList = T1Manager.getTransactionList().orEmpty()
            showPersianDate()
        }
        else if (type == TransactionType.TOP_UP_CHARGE.toString() || type == TransactionType.PIN_CHARGE.toString()) {
            // Both charge types are read together. The current list replaces customList and
            // opens the date picker.
            customList = T1Manager.getTransactionWith2Type(TransactionType.TOP_UP_CHARGE.toString(), TransactionType.PIN_CHARGE.toString())
                .first()
            showPersianDate()
        }
        else {
            // first takes the current emission of the flow and stops collecting, so later database
            // changes do not update customList.
            customList = T1Manager.getTransactionWithType(type)
                .first()
            showPersianDate()
        }
    }

    /**
     * The default max values are passed straight to the picker. The first call, with isFromDate
     * true, stores the start date and then calls this method again with false. The second call
     * stores the end date and opens the time sheet.
     */
    private fun showPersianDate( isFromDate : Boolean = true, maxYear: Int = -1, maxMonth: Int = -2, maxDay: Int = -3) {
        PersianDatePickerDialog(activity)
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
            .setSupportFromToDate(isFromDate)
            .setShowInBottomSheet(true)
            .setListener(object : PersianPickerListener {
                override fun onDateSelected(persianPickerDate: PersianPickerDate) {
                    if (isFromDate){
                        // The picker's Gregorian month and day are stored, padded to two digits,
                        // so they line up with the month-then-day form used in the TO_TIME
                        // comparison.
                        fromMonth = if (persianPickerDate.gregorianMonth < 10) "0" + persianPickerDate.gregorianMonth else persianPickerDate.gregorianMonth.toString()
                        fromDay = if (persianPickerDate.gregorianDay < 10) "0" + persianPickerDate.gregorianDay else persianPickerDate.gregorianDay.toString()
                        showPersianDate(false)
                    }
                    else {
                        toMonth = if (persianPickerDate.gregorianMonth < 10) "0" + persianPickerDate.gregorianMonth else persianPickerDate.gregorianMonth.toString()
                        toDay = if (persianPickerDate.gregorianDay < 10) "0" + persianPickerDate.gregorianDay else persianPickerDate.gregorianDay.toString()
                        showPersianTime()
                    }
                }
                // Dismissing either picker ends the chain, and the fields keep whatever values
                // they held before.
                override fun onDismissed() {
                }
            }).show()
    }

    /**
     * Navigates to the time sheet. Its results come back through the FROM_TIME and TO_TIME keys
     * watched in observeBottomSheet.
     */
    fun showPersianTime() =
        findNavControllerSafely()?.navigate(R.id.persianTimeBottomSheet)

    /**
     * The list size is passed as a string argument, for example "12" when twelve transactions
     * passed the date-and-time filter.
     */
    fun showNumberCountBottomSheet() =
        findNavControllerSafely()?.navigate(ReprintingReportFragmentDirections.actionReprintingReportToCounterBottomSheet(customListFromPersianClock.size.toString()))

    suspend fun printAll() {
        val dcHelper = DateConverterHelper()
        val year = Calendar.getInstance().get(Calendar.YEAR)
        var bitmapList = mutableListOf<Bitmap>()
        // One item view is inflated once and reused for every transaction. Each pass overwrites
        // its texts, attaches it, turns it into a bitmap and detaches it again.
        var v =
            LayoutInflater.from(this@ReprintingReportFragment.activity).inflate(
                R.layout.v_print_all_item,
                view?.findViewById(R.id.llContentReprintingReportFragment),
                false
            )
        transactionList.forEach {
            // The status text depends on two things: whether the transaction succeeded, and
            // whether it is a bill, a charge (top-up or PIN) or any other type.
            val stateText = when (it.isSuccess) {
                true -> {
                    when (it.transactionType) {
                        TransactionType.BILL -> {
                            "پرداخت قبض موفق"
                        }

                        TransactionType.TOP_UP_CHARGE,
                        TransactionType.PIN_CHARGE-> {
                            "خرید شارژ موفق"
                        }

                        else -> {
                            "خرید موفق"
                        }
                    }
                }
                false -> {
                    when (it.transactionType) {
                        TransactionType.BILL -> {
                            "پرداخت قبض ناموفق"
                        }

                        TransactionType.TOP_UP_CHARGE,
                        TransactionType.PIN_CHARGE-> {
                            "خرید شارژ ناموفق"
                        }

                        else -> {
                            "خرید ناموفق"
                        }
                    }
                }
            }
            v.findViewById<TextView>(R.id.tvTransactionStatusVPrintAll).text = stateText
            if (it.pan != null) {
                // Bank name
                if(it.pan != null) {
                    // The first six characters of the PAN are used as the issuer prefix. substring
                    // throws if the PAN is shorter than six characters.
                    val bankIin = it.pan!!.substring(0, 6)
                    v.findViewById<TextView>(R.id.tvBankNamePrintVPrintAll).text = getBankName(bankIin)
                }

                //pan
                val pan = it.pan!!
                val securePan = getSecurePan(pan)
                v.findViewById<TextView>(R.id.tvPanPrintVPrintAll).text = securePan
            }

            logPos("7 : date : ${it.date} ")
            if(it.date != ""){
                // The stored date is read as MMDD and is paired with the current Gregorian year
                // from Calendar before conversion. For example, "0307" is converted as year, "03",
                // "07".
                dcHelper.GregorianToPersian(year.toString(), it.date?.subSequence(0, 2).toString(), it.date?.subSequence(2, 4).toString())
            }

            // The result reads the converted month and day from dcHelper and splits the stored
            // HHmmss time. For example, "143005" becomes "14:30:05".
            val dateAndTime = dcHelper.month.toString() + "/" + dcHelper.day + "    " + it.time?.subSequence(0, 2) + ":" + it.time?.subSequence(2, 4) + ":" + it.time?.subSequence(4, 6)
            v.findViewById<TextView>(R.id.tvDateAndTimeVPrintAll).text = dateAndTime

            //tracking
            val tracking = it.referenceNumber + "/" + it.stan
            v.findViewById<TextView>(R.id.tvTrackingNumberVPrintAll).text = tracking

            //amount
            val amountPrice = it.amount?.let { amount -> sortPrice(amount) + " \u0631\u06cc\u0627\u0644" }
            v.findViewById<TextView>(R.id.tvPrintAmountVPrintAll).text = amountPrice

            // A View can have only one parent. Clearing the container with removeAllViews after
            // each capture is what lets the same view be added again on the next pass.
            requireView().findViewById<ConstraintLayout>(R.id.llContentReprintingReportFragment).addView(v)

            delay(25)
            // Only the llPrintAllItems part of the item view is captured, after a 25 ms pause
            // following addView. The bitmap is added to the list in transaction order.
            val bitmapPrint = getBitmap(v.findViewById<ConstraintLayout>(R.id.llPrintAllItems))
            bitmapList.add(bitmapPrint)
            requireView().findViewById<ConstraintLayout>(R.id.llContentReprintingReportFragment).removeAllViews()
        }

        v = LayoutInflater.from(this@ReprintingReportFragment.activity).inflate(
            R.layout.v_shaparak_print3, view?.findViewById(R.id.llContentReprintingReportFragment), false)
        // The first branch whose flavour pspName equals this literal sets the logo, title and
        // phone text. If none match, the header keeps its layout defaults.
        when ("parsian") {
            Flavour.PARSIAN.pspName -> {
                v.findViewById<ImageView>(R.id.ivPSPLogo)?.setImageResource(R.drawable.img_parsian)
                v.findViewById<TextView>(R.id.tvPSPTitle)?.text = "Example PSP A"
                v.findViewById<TextView>(R.id.tvPSPTell)?.text = "000 - 1001"
            }
            Flavour.FANAVA.pspName -> {
                v.findViewById<ImageView>(R.id.ivShaparakLogo)?.setImageResource(R.drawable.img_fanava)
                v.findViewById<ImageView>(R.id.ivPSPLogo)?.setImageResource(R.drawable.img_shaparak)
                v.findViewById<TextView>(R.id.tvPSPTitle)?.text = "Example PSP B"
                v.findViewById<TextView>(R.id.tvPSPTell)?.text = "00001002"
            }
            Flavour.PARDAKHT_NOVIN.pspName -> {
                v.findViewById<ImageView>(R.id.ivPSPLogo)?.setImageResource(R.drawable.img_pardakht_novin)
                v.findViewById<TextView>(R.id.tvPSPTitle)?.text = "Example PSP C"
                v.findViewById<TextView>(R.id.tvPSPTell)?.text = "000 - 1003"
            }
            Flavour.SADAD.pspName -> {
                v.findViewById<ImageView>(R.id.ivPSPLogo)?.setImageResource(R.drawable.img_sadad)
                v.findViewById<TextView>(R.id.tvPSPTitle)?.text = "Example PSP D"
                v.findViewById<TextView>(R.id.tvPSPTell)?.text = "000 - 1004"
            }
            Flavour.BEH_PARDAKHT.pspName -> {
                v.findViewById<ImageView>(R.id.ivPSPLogo)?.setImageResource(R.drawable.img_beh_pardakht)
                v.findViewById<TextView>(R.id.tvPSPTitle)?.text = "Example PSP E"
                v.findViewById<TextView>(R.id.tvPSPTell)?.text = "000 - 1005"
            }
        }
        delay(50)
        // The header is captured in the same way as the items. It is added last, so it comes after
        // every item bitmap in the printed list.
        requireView().findViewById<ConstraintLayout>(R.id.llContentReprintingReportFragment).addView(v)
        delay(25)
        val bitmapPrint = getBitmap(v.findViewById<ConstraintLayout>(R.id.printHeader))
        bitmapList.add(bitmapPrint)

        // All bitmaps go to the printer in one call. The listener only logs the outcome, and the
        // header view is left attached to the container afterwards.
        T1Manager.printResponse(
            activity,
            bitmapList,
            object : IPrinterListener {
                override fun onPrintFinish() {
                    logPos("print All Items Success")

                }
                override fun onError(i: Int) {
                    logPos("Print error : $i")
                }
            }
        )
    }
}
