/*
 * Builds a filtered cash report for one transaction type and can print it as images. After the
 * view is created, the fragment loads that type's transactions and walks the user through a chain
 * of choices: a start-date picker, an end-date picker, a time bottom sheet and a count bottom
 * sheet. The time and count sheets send their results back as back-stack values. The time results
 * filter the loaded list into customListFromPersianClock, and the count result trims that list and
 * fills the report rows. Printing turns a header view and a footer view into bitmaps and hands
 * them to T1Manager.
 */
package com.cylanex.t1sdk.settings.store.reports.cashReport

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
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.cylanex.t1sdk.R
import com.cylanex.t1sdk.T1Activity
import com.cylanex.t1sdk.settings.store.reports.columnsReport.adapter.ColumnReportAdapter
import com.cylanex.t1sdk.settings.store.reports.columnsReport.model.ColumnReportModel
import com.cylanex.t1sdk.util.base.BaseFragment
import com.cylanex.t1sdk.util.utility.DateConverterHelper
import com.cylanex.t1sdk.util.utility.bottomSheets.persianDatePicker.PersianDatePickerDialog
import com.cylanex.t1sdk.util.utility.bottomSheets.persianDatePicker.api.PersianPickerDate
import com.cylanex.t1sdk.util.utility.bottomSheets.persianDatePicker.api.PersianPickerListener
import com.cylanex.t1sdk.util.utility.views.ResultButtonView
import com.cylanex.t1sdk.util.utility.zlh.library.ZLH
import com.cylanex.t1sdk.util.utility.zlh.model.ConfigurationModel
import com.cylanex.t1sdk.util.utility.findNavControllerSafely
import com.cylanex.t1sdk.util.utility.findString
import com.cylanex.t1sdk.util.utility.getBackStackData
import com.cylanex.t1sdk.util.utility.getBitmap
import com.cylanex.t1sdk.util.utility.getCompleteDate
import com.cylanex.t1sdk.util.utility.getISOCurrentTime
import com.cylanex.t1sdk.util.utility.getPrintingDate
import com.cylanex.t1sdk.util.utility.getPrintingTime
import com.cylanex.t1sdk.util.utility.hide
import com.cylanex.t1sdk.util.utility.logPos
import com.cylanex.t1sdk.util.utility.priceFormat
import com.cylanex.t1sdk.util.utility.show
import com.cylanex.t1sdk.util.utility.sortPrice
import com.cylanex.t1sdk.util.utility.toast
import com.cylanex.t1sdk.util.utility.tryCatch
import db.entities.TransactionEntity
import hardware.printer.IPrinterListener
import java.util.Calendar
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import manager.T1Manager
import transaction.base.TransactionType
import transaction.base.enums.Flavour
import transaction.utility.getISOCurrentDate

class CashReportItemFragment(@LayoutRes private val layoutRes: Int = R.layout.fragment_cash_report_item) :
    BaseFragment() {
    /**
     * Set in onAttach; supplies strings, the layout inflater, the font asset and the date picker's
     * context.
     */
    private lateinit var activity: T1Activity
    private lateinit var adapter: ColumnReportAdapter
    /**
     * Replaced in fetchArgument by the navigation argument, or by "" when that argument is null.
     */
    private var type: String = "PURCHASE"
    /**
     * Date parts are two-digit Gregorian strings written by the date picker listener, so month 3
     * is stored as "03".
     */
    var fromDay = ""
    var fromMonth = ""
    var toDay = ""
    var toMonth = ""
    /**
     * Times come back from the time bottom sheet through the FROM_TIME and TO_TIME back-stack
     * keys.
     */
    private var fromTime = ""
    private var toTime = ""
    /**
     * Every transaction of the selected type, replaced on each emission of the transaction flow;
     * its size is shown as the overall count.
     */
    private var transactionList: List<TransactionEntity> = ArrayList()
    /**
     * The subset of transactionList inside the chosen range, then cut to the chosen count; it
     * drives the rows, the total and printing.
     */
    var customListFromPersianClock: List<TransactionEntity> = ArrayList()
    /**
     * Read once when the fragment is constructed; supplies posId, merchantName and merchantTell
     * for the rows and the printed header.
     */
    val configModel: ConfigurationModel =
        ZLH.get("ZLH_CONFIGURATION_MODEL", ConfigurationModel()) as ConfigurationModel


    override fun getLayoutRes(): Int = layoutRes

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity = getActivity() as T1Activity
    }

    /**
     * fetchArgument runs last because it suspends while it collects the transaction flow; the
     * back-stack observers and views must be ready before the first picker opens.
     */
    override suspend fun onAfterViewCreated(v: View) {
        observeBottomSheet()
        initViews()
        fetchArgument()
    }

    private suspend fun fetchArgument() {
        arguments?.let {
            val arg = CashReportItemFragmentArgs.fromBundle(it)
            type = arg.type ?: ""
            getCustomTransaction(type)
        }
    }

    private fun initViews() {
        // The print button does nothing until the filtered list has at least one entry.
        ResultButtonView(
            view!!.findViewById(R.id.btnPrintAllCashReportItemFragment),
            activity.findString(R.string.print),
            R.drawable.ic_result_print,
            R.drawable.bg_charge_green,
            16,
            R.color.white,
            onClick = {
                lifecycleScope.launchWhenResumed {
                    if (customListFromPersianClock.isNotEmpty()) {
                        printCashFragmentItems()
                    }
                }
            })
        // The back button disables its own view on the first tap, so further taps cannot queue
        // another navigateUp.
        ResultButtonView(
            view!!.findViewById(R.id.btnCloseCashReportItemFragment),
            activity.findString(R.string.back),
            R.drawable.ic_result_close,
            R.drawable.bg_button_view,
            16,
            R.color.white,
            onClick = {
                it.isClickable = false
                lifecycleScope.launchWhenResumed {
                    findNavControllerSafely()?.navigateUp()
                }
            })

        // The adapter starts empty; rows are set only when the NumberOfItems result arrives.
        adapter = ColumnReportAdapter()
        view!!.findViewById<RecyclerView>(R.id.rvCashReportItemFragment).adapter = adapter
    }

    private fun observeBottomSheet() {
        // This only stores the start time. The filter runs when TO_TIME arrives and reads whatever
        // fromTime holds at that moment.
        getBackStackData<String>("FROM_TIME") {
            logPos("FromTime : $it")
            fromTime = it
        }

        getBackStackData<String>("TO_TIME") {
            logPos("ToTime : $it")
            toTime = it
            // Transaction date and time are compared as plain integers: date as MMDD (from
            // "03"+"05" gives 305) and time as HHMMSS against the picked HHMM with "00" appended
            // ("0930" gives 93000), "59" for the end. Date and time are combined into one value,
            // so the range runs from the start date and time to the end date and time. The year is
            // never compared: an end day before the start day is a range over the new year. A
            // missing date or time counts as 1.
            val fromDate = (fromMonth + fromDay).toLong()
            val toDate = (toMonth + toDay).toLong()
            val start = fromDate * 1000000 + (fromTime + "00").toLong()
            val end = toDate * 1000000 + (toTime + "59").toLong()
            customListFromPersianClock = transactionList.filter {
                val key = (it.date ?: "1").toLong() * 1000000 + (it.time ?: "1").toLong()
                if (fromDate <= toDate) key in start..end else key >= start || key <= end
            }
            // After filtering, the fragment waits 500 ms, and only while resumed, before it opens
            // the count sheet with the filtered size.
            lifecycleScope.launchWhenResumed {
                delay(500)
                showNumberCountBottomSheet()
            }
        }
        getBackStackData<Int>("NumberOfItems") {
            // take keeps the first N entries in list order. If N is at least the size, the whole
            // list is kept; if N is 0, the list becomes empty and the else branch runs.
            customListFromPersianClock = customListFromPersianClock.take(it)
            val isListExist = customListFromPersianClock.isNotEmpty()
            if (isListExist) {
                adapter.items = setDataToRecyclerView()
            } else {
                toast("هیج آیتمی برای نمایش وجود ندارد.")
                // With nothing to show, the user is sent back after 500 ms.
                lifecycleScope.launchWhenResumed {
                    delay(500)
                    findNavControllerSafely()?.navigateUp()
                }
            }
        }
    }

    /**
     * Called first with isFromDate true; the listener then calls it again with false for the end
     * date. The start date is not passed to the second picker.
     */
    private fun showPersianDate(
        isFromDate: Boolean = true,
        maxYear: Int = -1,
        maxMonth: Int = -2,
        maxDay: Int = -3
    ) {
        PersianDatePickerDialog(activity).setPositiveButtonString("باشه")
            .setNegativeButton("بیخیال")
            .setTodayButton("امروز").setTodayButtonVisible(true)
            .setMinYear(1300)
            .setMaxYear(maxYear)
            .setMaxMonth(maxMonth)
            .setMaxDay(maxDay)
            .setActionTextColor(Color.BLACK).setTypeFace(
                Typeface.createFromAsset(activity.assets, "iran_yekan.ttf")
            ).setTitleType(
                2
            ).setSupportFromToDate(isFromDate).setShowInBottomSheet(true).setListener(object :
                PersianPickerListener {
                override fun onDateSelected(persianPickerDate: PersianPickerDate) {
                    if (isFromDate) {
                        // Padding keeps month plus day at four digits, so the MMDD value stays
                        // correct: 3 and 5 become "03"+"05", which is 305, where unpadded "3"+"5"
                        // would give 35.
                        fromMonth = if (persianPickerDate.gregorianMonth < 10) {
                            "0" + persianPickerDate.gregorianMonth.toString()
                        } else {
                            persianPickerDate.gregorianMonth.toString()
                        }
                        fromDay = if (persianPickerDate.gregorianDay < 10) {
                            "0" + persianPickerDate.gregorianDay.toString()
                        } else {
                            persianPickerDate.gregorianDay.toString()
                        }
                        // Chain: the start date opens the end-date picker, and the end date opens
                        // the time bottom sheet.
                        showPersianDate(false)
                    } else {
                        toMonth = if (persianPickerDate.gregorianMonth < 10) {
                            "0" + persianPickerDate.gregorianMonth.toString()
                        } else {
                            persianPickerDate.gregorianMonth.toString()
                        }
                        toDay = if (persianPickerDate.gregorianDay < 10) {
                            "0" + persianPickerDate.gregorianDay.toString()
                        } else {
                            persianPickerDate.gregorianDay.toString()
                        }
                        showPersianTime()
                    }
                }

                // Dismissing the picker navigates up. tryCatch wraps the call so any exception it
                // raises, such as a missing NavController, is caught.
                override fun onDismissed() {
                    tryCatch {
                        NavHostFragment.findNavController(this@CashReportItemFragment).navigateUp()
                    }
                }
            }).show()
    }


    /**
     * The time sheet's answers come back under the FROM_TIME and TO_TIME keys observed in
     * observeBottomSheet.
     */
    fun showPersianTime() = findNavControllerSafely()?.navigate(R.id.persianTimeBottomSheet)

    /**
     * The filtered count is passed as a string argument. The sheet's answer returns as
     * NumberOfItems.
     */
    fun showNumberCountBottomSheet() = findNavControllerSafely()?.navigate(
        CashReportItemFragmentDirections.actionCashReportItemFragmentToCounterBottomSheet(
            customListFromPersianClock.size.toString()
        )
    )


    /**
     * Row order: current date and time, end and start dates, end and start times, terminal id,
     * separator, overall count, listed count, total and two blank rows. A null amount counts as
     * "0".
     */
    private fun setDataToRecyclerView(): ArrayList<ColumnReportModel> {
        val list: ArrayList<ColumnReportModel> = ArrayList()

        list.add(
            ColumnReportModel.ColumnReportTwoItem(
                getCurrentDateForRV(), getCurrentTimeForRV()
            )
        )
        list.add(ColumnReportModel.ColumnReportThreeItem(funToDate(), funFromDate(), "تا"))
        list.add(ColumnReportModel.ColumnReportThreeItem(funToTime(), funFromTime(), " "))
        list.add(ColumnReportModel.ColumnReportTwoItem(configModel.posId ?: "", "پایانه"))
        list.add(ColumnReportModel.ColumnReportCenterItem("-----------------------"))
        var grandTotal = 0L
        customListFromPersianClock.forEach {
            grandTotal += (it.amount ?: "0").toLong()
        }
        list.add(ColumnReportModel.ColumnReportTwoItem("${transactionList.size}", "تعداد:"))
        list.add(
            ColumnReportModel.ColumnReportTwoItem(
                "${customListFromPersianClock.size}",
                "لیست شده:"
            )
        )
        list.add(
            ColumnReportModel.ColumnReportTwoItem(
                "${grandTotal.toString().priceFormat()}ریال ",
                "مجموع:"
            )
        )
        list.add(ColumnReportModel.ColumnReportCenterItem(""))
        list.add(ColumnReportModel.ColumnReportCenterItem(""))
        return list
    }

    /**
     * The ISO current date is read as MMDD: characters 0–2 are the month and 2–4 the day. The year
     * comes from the device Calendar. When the date is empty, the conversion is skipped and the
     * helper's getters are read unconverted.
     */
    private fun getCurrentDateForRV(): String {
        val converterHelper = DateConverterHelper()
        val mYear: Int = Calendar.getInstance().get(Calendar.YEAR) // current year

        val isoCurrentDate = getISOCurrentDate()

        if (isoCurrentDate != "") {
            converterHelper.GregorianToPersian(
                mYear.toString(), isoCurrentDate?.subSequence(0, 2).toString(),
                isoCurrentDate?.subSequence(2, 4).toString()
            )
        }
        return  "${converterHelper.getYear()}/${converterHelper
            .getMonth()}/${converterHelper.getDay()}"
    }
    
    /**
     * Treats date as MMDD, in the same way as getCurrentDateForRV, and pairs it with the current
     * calendar year.
     */
    private fun getDate(date:String): String {
        val converterHelper = DateConverterHelper()
        val mYear: Int = Calendar.getInstance().get(Calendar.YEAR) // current year
        if (date != "") {
            converterHelper.GregorianToPersian(
                mYear.toString(), date.substring(0, 2),
                date.substring(2, 4)
            )
        }
        return  "${converterHelper.getYear()}/${converterHelper
            .getMonth()}/${converterHelper.getDay()}"
     
    }

    /**
     * Formats an HHMMSS string, for example "093015" becomes " 09:30:15", leading space included.
     * Anything shorter than six characters yields "".
     */
    private fun getCurrentTimeForRV(): String {
        var sTime = ""
        val time = getISOCurrentTime()
        if (time.length > 5) {
            sTime = " " + time.substring(0, 2) + ":"
            sTime += time.substring(2, 4) + ":" + time.substring(4, 6)
        }
        return sTime
    }

    /**
     * The year is always the device's current year, not a chosen one, because the stored dates
     * hold only month and day.
     */
    private fun funFromDate(): String {
        val conv = DateConverterHelper()
        val Year = Calendar.getInstance().get(Calendar.YEAR)
        logPos("Year: $Year")
        logPos("fromTime1: $fromTime")
        logPos("ToTime1: $toTime")
        conv.GregorianToPersian(
            Year.toString(), fromMonth,
            fromDay
        )
        return "${conv.getYear()}/${conv.getMonth()}/${conv.getDay()}"
    }

    /**
     * "0930" becomes "09:30:00". Any value shorter than four characters, including the empty
     * default, shows as "00:00:00".
     */
    private fun funFromTime(): String {
        var s = ""
        if (fromTime.length > 3) {
            s = fromTime.substring(0, 2) + ":"
            s += fromTime.substring(2, 4) + ":00"
        } else {
            s = "00:00:00"
        }
        return s
    }

    /**
     * Same conversion as funFromDate, applied to the end month and day.
     */
    private fun funToDate(): String {
        val conv = DateConverterHelper()
        val Year = Calendar.getInstance().get(Calendar.YEAR)
        logPos("Year: $Year")
        logPos("month : $toMonth")
        logPos("time : $toTime")
        conv.GregorianToPersian(Year.toString(), toMonth, toDay)
        return "${conv.getYear()}/${conv.getMonth()}/${conv.getDay()}"
    }

    /**
     * Same formatting as funFromTime, applied to toTime.
     */
    private fun funToTime(): String {
        var s = ""
        if (toTime.length > 3) {
            s = toTime.substring(0, 2) + ":"
            s += toTime.substring(2, 4) + ":00"
        } else {
            s = "00:00:00"
        }
        return s
    }

    /**
     * CHARGE merges two transaction types into one query; any other value is passed to the query
     * as it stands. Each emission replaces transactionList and opens the start-date picker again.
     */
    private suspend fun getCustomTransaction(type: String) {
        if (type == "CHARGE") {
            T1Manager.getTransactionWith2Type(
                TransactionType.TOP_UP_CHARGE.toString(),
                TransactionType.PIN_CHARGE.toString()
            )
                .collect {
                    transactionList = it
                    showPersianDate()
                }
        } else {
            T1Manager.getTransactionWithType(
                type
            ).collect {
                transactionList = it
                showPersianDate()
            }
        }
    }


    /**
     * Runs in lifecycleScope and shows the loading overlay until the printer listener answers.
     * vgReportCounter is cleared before each inflated view is added, so it holds one view at a
     * time.
     */
    fun printCashFragmentItems() = lifecycleScope.launch {
        view!!.findViewById<View>(R.id.llLoadingCashReportItemFragment).show()

        // Inflated with attachToRoot false and added to the container later, after its fields are
        // filled.
        val viewCounter = LayoutInflater.from(activity).inflate(
            R.layout.layout_report_print_column_header,
            view?.findViewById<ViewGroup>(R.id.vgReportCounter),
            false
        )
        view!!.findViewById<ConstraintLayout>(R.id.vgReportCounter).removeAllViews()
        val bitmapsList = arrayListOf<Bitmap>()

        var grandTotal = 0L

        val converterHelper = DateConverterHelper()
        val mYear: Int = Calendar.getInstance().get(Calendar.YEAR) // current year

        converterHelper.GregorianToPersian(
            mYear.toString(),
            toMonth,
            toDay


        )// String year, String month, String day

        logPos("MerchantName  : ${configModel.merchantName}")
        viewCounter.findViewById<TextView>(R.id.tvPrintColumnHeaderPhone).text =
            configModel.merchantTell
        viewCounter.findViewById<TextView>(R.id.tvPrintColumnHeaderMerchantName).text =
            configModel.merchantName
        viewCounter.findViewById<TextView>(R.id.tvPrintColumnHeaderType).text = "گزارش "+" صندوق"
        viewCounter.findViewById<TextView>(R.id.tvPrintColumnHeaderDate).text =
            getPrintingDate(getCompleteDate(getISOCurrentDate()))
        viewCounter.findViewById<TextView>(R.id.tvPrintColumnHeaderTime).text =
            getPrintingTime(getISOCurrentTime())
        // These two lines expect fromTime and toTime to hold at least four characters (HHMM),
        // because they take substrings directly.
        viewCounter.findViewById<TextView>(R.id.tvPrintColumnHeaderFromDate).text =
            funFromDate() + "  -  " + fromTime.substring(0, 2) + ":" + fromTime.substring(2, 4)
        viewCounter.findViewById<TextView>(R.id.tvPrintColumnHeaderToDate).text =
            funToDate() + "  -  " + toTime.substring(0, 2) + ":" + toTime.substring(2, 4)
        viewCounter.findViewById<TextView>(R.id.tvPrintColumnHeaderPosId).text =
            configModel.posId
        viewCounter.findViewById<TextView>(R.id.tvTrackingTitleReportPrintColumnsHeader).hide()
        viewCounter.findViewById<TextView>(R.id.tvClockTitleReportPrintColumnsHeader).hide()
        viewCounter.findViewById<TextView>(R.id.tvPrintColumnHeader).hide()
        viewCounter.findViewById<View>(R.id.vSepReportPrintColumnsHeader).hide()
        view!!.findViewById<ConstraintLayout>(R.id.vgReportCounter).addView(viewCounter)
        // The short delay lets the newly added view be laid out before getBitmap draws it.
        delay(50)
        val cl =
            viewCounter.findViewById<ConstraintLayout>(R.id.vgPrintColumnHeaderAllItems)
        bitmapsList.add(cl.getBitmap())

        // The total uses the same rule as setDataToRecyclerView: a null amount adds 0.
        customListFromPersianClock.forEach {
            grandTotal += it.amount?.toLong() ?: 0L
        }

        view!!.findViewById<ConstraintLayout>(R.id.vgReportCounter).removeAllViews()
        val footerView = LayoutInflater.from(activity).inflate(
            R.layout.layout_report_print_footer,
            view?.findViewById<ViewGroup>(R.id.vgReportCounter),
            false
        )

        // The footer logo is replaced only when that flavour's pspName equals "parsian".
        if (Flavour.BEH_PARDAKHT.pspName == "parsian") {
            footerView.findViewById<ImageView>(R.id.imgLogoPrinterFooter)
                .setImageResource(R.drawable.img_beh_pardakht_footer)
        }

        footerView.findViewById<View>(R.id.linePrintFooter).visibility = View.VISIBLE
        // The footer shows three figures: the overall count, the listed count and the formatted
        // total.
        footerView.findViewById<TextView>(R.id.tvPrintFooterCountAll).text =
            transactionList.size.toString()
        footerView.findViewById<TextView>(R.id.tvPrintFooterCount).text =
            customListFromPersianClock.size.toString()
        footerView.findViewById<TextView>(R.id.tvPrintFooterSum).text =
            sortPrice("$grandTotal").plus("  ریال  ")
        view!!.findViewById<ConstraintLayout>(R.id.vgReportCounter).addView(footerView)
        delay(25)
        val clFooter = footerView.findViewById<ConstraintLayout>(R.id.vgPrintFooterAllItems)
        // bitmapsList now holds two images, header first and then footer, which is the order
        // passed to the printer.
        bitmapsList.add(clFooter.getBitmap())
        delay(25)

        delay(200)

        T1Manager.printBitmaps(bitmapsList,object : IPrinterListener {
            override fun onPrintFinish() {
                lifecycleScope.launchWhenResumed {
                    view!!.findViewById<View>(R.id.llLoadingCashReportItemFragment).hide()
                    // After printing, the loading overlay is hidden and the screen waits 3 s. It
                    // then pops back to storeReportMainFragment, keeping that destination on the
                    // stack.
                    delay(3000)
                    findNavControllerSafely()?.popBackStack(R.id.storeReportMainFragment, false)
                }
            }

            // On a print error, the user stays on this screen and sees the printer's error code in
            // a toast.
            override fun onError(code: Int) {
                lifecycleScope.launchWhenResumed {
                    view!!.findViewById<View>(R.id.llLoadingCashReportItemFragment).hide()
                    toast("خطا در چاپ ($code)")
                }
            }

        })


    }
}
