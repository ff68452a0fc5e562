/*
 * Shows a column report of card transactions inside a date and time window that the user picks,
 * and prints that report. After attach, the full transaction list loads. Once the view exists, a
 * Persian date picker asks for a start date and then an end date. A time bottom sheet returns
 * FROM_TIME and TO_TIME as back-stack data, the list is filtered to that window, and a counter
 * sheet returns NumberOfItems to cap how many rows are kept. The capped list feeds both the
 * RecyclerView rows and printing, which runs header, then rows, then footer, each started from the
 * previous print's finish callback.
 */
package com.cylanex.t1sdk.settings.store.reports.columnsReport

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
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
import com.cylanex.t1sdk.util.utility.logPos
import com.cylanex.t1sdk.util.utility.getBackStackData
import com.cylanex.t1sdk.util.utility.show
import com.cylanex.t1sdk.util.utility.priceFormat
import com.cylanex.t1sdk.util.utility.getISOCurrentTime
import com.cylanex.t1sdk.util.utility.getCompleteDate
import com.cylanex.t1sdk.util.utility.getPrintingDate
import com.cylanex.t1sdk.util.utility.getPrintingTime
import com.cylanex.t1sdk.util.utility.getBitmap
import com.cylanex.t1sdk.util.utility.sortPrice
import com.cylanex.t1sdk.util.utility.tryCatch
import db.entities.TransactionEntity
import hardware.printer.IPrinterListener
import java.util.Calendar
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import manager.T1Manager
import transaction.utility.getISOCurrentDate

/**
 * The layout id can be swapped through the constructor; getLayoutRes hands it to BaseFragment.
 */
class ColumnsReportsFragment(private val layoutRes: Int = R.layout.fragment_columns_report) :
    BaseFragment() {
    override fun getLayoutRes() = layoutRes


    /**
     * Host activity, cast once in onAttach and used for strings, assets, inflating views and as
     * the printer context.
     */
    private lateinit var activity: T1Activity
    private lateinit var adapter: ColumnReportAdapter
    /**
     * Zero-padded two-digit Gregorian month of the start date, e.g. month 3 is stored as "03".
     */
    private var fromMonth: String = ""
    private var fromDay: String = ""
    /**
     * End-date month and day, padded the same way as the start-date fields.
     */
    private var toMonth: String = ""
    private var toDay: String = ""
    /**
     * Start time, which is the FROM_TIME result with "00" appended, e.g. a result of "0930"
     * becomes "093000".
     */
    private var fromTime: String = ""
    /**
     * End time with "00" appended; the filter does not read this field but uses the raw TO_TIME
     * value plus "59".
     */
    private var toTime: String = ""
    /**
     * Every loaded transaction; its size is shown as the total count on screen and in the printed
     * footer.
     */
    private var transactionList: List<TransactionEntity> = arrayListOf()
    /**
     * Transactions inside the chosen window, later cut to the chosen count; the screen rows and
     * all three print steps read it.
     */
    private var customListFromPersianClock: List<TransactionEntity> = arrayListOf()
    /**
     * Holds posId, merchantName and merchantTell for the screen rows and the printed header; it is
     * fetched once when the fragment is constructed.
     */
    val configModel = ZLH["ZLH_CONFIGURATION_MODEL", ConfigurationModel()] as ConfigurationModel

    /**
     * Transactions load in a coroutine, so the filter sees whatever has loaded by the time TO_TIME
     * arrives; orEmpty turns a null result into an empty list.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity = getActivity() as T1Activity
        lifecycleScope.launchWhenCreated {
            transactionList = T1Manager.getTransactionList().orEmpty()
        }
    }

    /**
     * The back-stack observers are registered before the date picker opens, so the later
     * bottom-sheet results find their handlers.
     */
    override suspend fun onAfterViewCreated(v: View) {
        observeBottomSheet()
        initViews()
        showPersianDate()
    }

    private fun initViews() {
        ResultButtonView(
            requireView().findViewById<View>(R.id.btnPrintAllColumnReportItemFragment),
            activity.findString(R.string.printAll),
            R.drawable.ic_result_print, R.drawable.bg_charge_green, 16, R.color.white
        ) {
            // Clears views left in the staging container by an earlier print before the header
            // view is added.
            requireView().findViewById<ConstraintLayout>(R.id.vgReportCounter).removeAllViews()
            printHeaderBitmap()
        }

        ResultButtonView(
            requireView().findViewById<View>(R.id.btnCloseColumnReportItemFragment),
            activity.findString(R.string.back),
            R.drawable.ic_result_close, R.drawable.bg_button_view, 16, R.color.white
        ) {
            // Disabling the button stops a second tap from queueing a second navigateUp.
            it.isClickable = false
            // The navigation waits until the fragment is resumed.
            lifecycleScope.launchWhenResumed {
                this@ColumnsReportsFragment.findNavControllerSafely()?.navigateUp()
            }
        }
        // The adapter starts empty; rows are set only after NumberOfItems arrives.
        adapter = ColumnReportAdapter()
        requireView().findViewById<RecyclerView>(R.id.rvColumnReportItemFragment).adapter = adapter
    }

    /**
     * Called twice in a chain: first with isFromDate true for the start date, then from its own
     * listener with false for the end date. The end pick then opens the time sheet. The max
     * arguments pass to the picker unchanged.
     */
    private fun showPersianDate(
        isFromDate: Boolean = true,
        maxYear: Int = -1,
        maxMonth: Int = -2,
        maxDay: Int = -3
    ) {
        val datePickerDialog =
            PersianDatePickerDialog(activity).setPositiveButtonString("باشه")
                .setNegativeButton("بیخیال")
                .setTodayButton("امروز")
                .setTodayButtonVisible(true).setMinYear(1300).setMaxYear(maxYear).setMaxMonth(
                    maxMonth
                )
                .setMaxDay(maxDay).setActionTextColor(Color.BLACK)
        // The font is loaded from the app assets on every call.
        val typeface = Typeface.createFromAsset(activity.assets, "iran_yekan.ttf")
        datePickerDialog.setTypeFace(typeface)
            .setTitleType(2)
            .setSupportFromToDate(isFromDate).setShowInBottomSheet(true)
            .setListener(object : PersianPickerListener {
                override fun onDateSelected(persianPickerDate: PersianPickerDate) {
                    // the first pick sets the start date, the second one the end date
                    if (isFromDate) {
                        // Padding makes month and day join into a fixed MMDD string, e.g. month 3
                        // and day 7 give "03" and "07", later read as 0307.
                        fromMonth =
                            (if (persianPickerDate.gregorianMonth < 10) "0" + persianPickerDate.gregorianMonth else persianPickerDate.gregorianMonth).toString()
                        fromDay =
                            (if (persianPickerDate.gregorianDay < 10) "0" + persianPickerDate.gregorianDay else persianPickerDate.gregorianDay).toString()
                        // Reopens the picker for the end date.
                        showPersianDate(false)
                    } else {
                        toMonth =
                            (if (persianPickerDate.gregorianMonth < 10) "0" + persianPickerDate.gregorianMonth else persianPickerDate.gregorianMonth).toString()
                        toDay =
                            (if (persianPickerDate.gregorianDay < 10) "0" + persianPickerDate.gregorianDay else persianPickerDate.gregorianDay).toString()
                        // The end date completes the dates; times come next from the bottom sheet.
                        showPersianTime()

                    }
                }

                // Dismissing the picker navigates up and leaves this report.
                override fun onDismissed() {
                    tryCatch {
                        NavHostFragment.findNavController(this@ColumnsReportsFragment).navigateUp()
                    }
                }
            }).show()

    }

    private fun showPersianTime() =
        this.findNavControllerSafely()?.navigate(R.id.persianTimeBottomSheet)

    /**
     * Passes the number of matched transactions, as a string, to the counter sheet.
     */
    private fun showNumberCountBottomSheet() =
        this.findNavControllerSafely()?.navigate(
            ColumnsReportFragmentDirections.actionColumnToCounterBottomSheet(
                customListFromPersianClock.size.toString()
            )
        )

    /**
     * The three handlers run in order: FROM_TIME stores the start time, TO_TIME filters the
     * transactions and opens the counter sheet, and NumberOfItems caps the list and fills the
     * screen.
     */
    private fun observeBottomSheet() {
        this@ColumnsReportsFragment.getBackStackData<String>("FROM_TIME") {
            logPos(this@ColumnsReportsFragment, "FromTime : $it")
            fromTime = "$it" + "00"
        }
        this@ColumnsReportsFragment.getBackStackData<String>("TO_TIME") { toTime ->
            logPos(this@ColumnsReportsFragment, "ToTime : $toTime")
            this@ColumnsReportsFragment.toTime = "$toTime" + "00"
            // keep only the transactions between the chosen dates and times, date and time as one
            // value; an end day before the start day is a range over the new year
            val fromDate = (fromMonth + fromDay).toLong()
            // All four date strings must already be set, since toLong on an empty string throws;
            // both date picks must come before TO_TIME.
            val toDate = (toMonth + toDay).toLong()
            // Example of the wrap case: dates 1225 and 0105 (1225 > 105) with times 093000 and
            // "1745" give start 1225093000 and end 105174559. A transaction on 1230 at 120000 has
            // key 1230120000, which is at or above start, so it is kept.
            val start = fromDate * 1000000 + fromTime.toLong()
            // Reads the lambda parameter, not the field, so the end covers the whole last minute:
            // "1745" + "59" gives 174559.
            val end = toDate * 1000000 + ("$toTime" + "59").toLong()
            customListFromPersianClock =
                transactionList.filter {
                    // Keys are MMDD × 1,000,000 + HHMMSS; a missing date or time counts as 1.
                    val key = (it.date ?: "1").toLong() * 1000000 + (it.time ?: "1").toLong()
                    // On the same day with a start time after the end time, start is greater than
                    // end and nothing matches.
                    if (fromDate <= toDate) key in start..end else key >= start || key <= end
                }

            logPos(this@ColumnsReportsFragment, "listSize ; ${customListFromPersianClock.size}")
            logPos(this@ColumnsReportsFragment, "fromMonth ; $fromMonth")
            logPos(this@ColumnsReportsFragment, "fromDay ; $fromDay")
            logPos(this@ColumnsReportsFragment, "toMonth ; $toMonth")
            logPos(this@ColumnsReportsFragment, "toDay ; $toDay")
            logPos(this@ColumnsReportsFragment, "toTime ; $toTime")
            logPos(this@ColumnsReportsFragment, "fromTime ; $fromTime")

            // Waits until the fragment is resumed plus 500 ms before opening the counter sheet.
            lifecycleScope.launchWhenResumed {
                delay(500)
                showNumberCountBottomSheet()
            }
        }
        this@ColumnsReportsFragment.getBackStackData<Int>(
            "NumberOfItems"
        ) {
            // take keeps the first N in filter order; an N above the size keeps every item.
            customListFromPersianClock = customListFromPersianClock.take(it)
            // When nothing is left, the list view stays as it was and shows no rows.
            if (customListFromPersianClock.isNotEmpty()) {
                adapter.items = setDataToRecyclerView()
                requireView().findViewById<View>(R.id.rvColumnReportItemFragment).show()
            }
        }
    }

    /**
     * Builds the on-screen report as a header block, one row per transaction grouped under date
     * rows, then totals. The same transactions and sums are printed separately by printData and
     * printFooterBitmap.
     */
    private fun setDataToRecyclerView(): ArrayList<ColumnReportModel> {
        val list = ArrayList<ColumnReportModel>()
        // The first row shows today's Persian date and the current time.
        list.add(
            ColumnReportModel.ColumnReportTwoItem(
                getCurrentDateForRV(),
                getCurrentTimeForRV()
            )
        )
        // The three-column rows pass the end value first and the start value second, with a
        // Persian separator label last.
        list.add(
            ColumnReportModel.ColumnReportThreeItem(
                funToDate(),
                funFromDate(),
                "تا"
            )
        )
        list.add(
            ColumnReportModel.ColumnReportThreeItem(
                funToTime(),
                funFromTime(),
                " "
            )
        )
        // Terminal id row; a null posId shows as an empty string.
        list.add(ColumnReportModel.ColumnReportTwoItem(configModel.posId.orEmpty(), "پایانه"))
        list.add(
            ColumnReportModel.ColumnReportThreeItem(
                "مبلغ", "مرجع پیگیری", "ساعت"
            )
        )
        list.add(ColumnReportModel.ColumnReportCenterItem("-----------------------"))
        // Running total of amounts; a null amount adds 0.
        var sumPrice = 0L
        var date = ""
        // A date row is inserted whenever a date differs from the previous row's date, so rows are
        // grouped only when equal dates are adjacent in the list.
        customListFromPersianClock.forEach {
            sumPrice += (it.amount ?: "0").toLong()
            if ((it.date ?: "") == date) {
                // Time shows as HH:MM from the first four characters, e.g. "093015" gives "09:30".
                list.add(
                    ColumnReportModel.ColumnReportThreeItem(
                        it.amount ?: "",
                        "${it.referenceNumber}/${it.stan}",

                        "${it.time?.subSequence(0, 2)}:${it.time?.subSequence(2, 4)}"
                    )
                )
            } else {
                list.add(ColumnReportModel.ColumnReportCenterItem(getDate(it.date ?: "")))
                date = it.date ?: ""
                list.add(
                    ColumnReportModel.ColumnReportThreeItem(
                        it.amount ?: "",
                        "${it.referenceNumber}/${it.stan}",
                        "${it.time?.subSequence(0, 2)}:${it.time?.subSequence(2, 4)}"
                    )
                )
            }
        }

        list.add(ColumnReportModel.ColumnReportCenterItem("-----------------------"))
        // This count covers every loaded transaction; the next row counts only the listed ones.
        list.add(
            ColumnReportModel.ColumnReportTwoItem(
                transactionList.size.toString(), "تعداد:"
            )
        )
        list.add(
            ColumnReportModel.ColumnReportTwoItem(
                customListFromPersianClock.size.toString(),
                "لیست شده:"
            )
        )
        // The sum is formatted by priceFormat and followed by the rial label.
        list.add(
            ColumnReportModel.ColumnReportTwoItem(
                sumPrice.toString().priceFormat() + "ریال ",
                "مجموع:"
            )
        )
        // Two empty center rows close the list.
        list.add(ColumnReportModel.ColumnReportCenterItem(""))
        list.add(ColumnReportModel.ColumnReportCenterItem(""))

        return list
    }

    /**
     * Takes MMDD from the first four characters of the current ISO date and converts it with the
     * device's current year. When that date is empty, no conversion runs and the converter's own
     * fields are formatted.
     */
    private fun getCurrentDateForRV(): String {
        val persianDate = DateConverterHelper()
        val yearGregorian = Calendar.getInstance().get(Calendar.YEAR)
        val currentDateGregorian = getISOCurrentDate()
        if (currentDateGregorian != "")
            persianDate.GregorianToPersian(
                "$yearGregorian",
                "${currentDateGregorian?.subSequence(0, 2)}",
                "${currentDateGregorian?.subSequence(2, 4)}"
            )
        val dateGregorian = "${persianDate.year}/${persianDate.month}/${persianDate.day}"
        return dateGregorian
    }

    /**
     * Converts an MMDD transaction date to a Persian year/month/day string, assuming the current
     * calendar year; an empty input skips the conversion.
     */
    private fun getDate(dateGregorian: String): String {
        val persianDate = DateConverterHelper()
        val yearGregorian = Calendar.getInstance().get(Calendar.YEAR)
        if (dateGregorian != "")
            persianDate.GregorianToPersian(
                "$yearGregorian",
                "${dateGregorian.subSequence(0, 2)}",
                "${dateGregorian.subSequence(2, 4)}"
            )
        val dateGregorian1 = "${persianDate.year}/${persianDate.month}/${persianDate.day}"
        return dateGregorian1
    }

    /**
     * Formats a six-digit time as " HH:MM:SS" with a leading space, e.g. "143005" gives "
     * 14:30:05"; a string of five characters or fewer gives "".
     */
    private fun getCurrentTimeForRV(): String {
        val currentTimeGregorian = getISOCurrentTime()
        val timeGregorian =
            if (currentTimeGregorian.length > 5)
                " ${currentTimeGregorian.subSequence(0, 2)}:" +
                        "${currentTimeGregorian.subSequence(2, 4)}:" +
                        "${currentTimeGregorian.subSequence(4, 6)}" else ""
        return timeGregorian
    }

    /**
     * The start date carries no year, so the device's current year is used for the Persian
     * conversion.
     */
    private fun funFromDate(): String {
        val persianDate = DateConverterHelper()
        val yearGregorian = Calendar.getInstance().get(Calendar.YEAR)
        logPos(this@ColumnsReportsFragment, "Year: $yearGregorian")
        logPos(this@ColumnsReportsFragment, "fromTime1: $fromTime")
        logPos(this@ColumnsReportsFragment, "ToTime1: $toTime")
        persianDate.GregorianToPersian(
            "$yearGregorian", "$fromMonth", "$fromDay"
        )
        val dateGregorian = "${persianDate.year}/${persianDate.month}/${persianDate.day}"
        return dateGregorian
    }

    /**
     * For example, "093000" gives "09:30:00"; three characters or fewer give "00:00:00".
     */
    private fun funFromTime(): String {

        val timeGregorian = if (fromTime.length > 3)
            "${fromTime.subSequence(0, 2)}:${fromTime.subSequence(2, 4)}:00" else "00:00:00"
        return timeGregorian
    }

    /**
     * Same conversion as funFromDate, applied to the end month and day.
     */
    private fun funToDate(): String {
        val persianDate = DateConverterHelper()
        val yearGregorian = Calendar.getInstance().get(Calendar.YEAR)
        logPos(this@ColumnsReportsFragment, "Year: $yearGregorian")
        logPos(this@ColumnsReportsFragment, "month : $toMonth")
        logPos(this@ColumnsReportsFragment, "time : $toTime")
        persianDate.GregorianToPersian(
            "$yearGregorian", "$toMonth", "$toDay"
        )

        val dateGregorian = "${persianDate.year}/${persianDate.month}/${persianDate.day}"
        return dateGregorian
    }

    /**
     * For example, the field value "174500" gives "17:45:00"; three characters or fewer give
     * "00:00:00".
     */
    private fun funToTime(): String {

        val timeGregorian =
            if (toTime.length > 3) "${toTime.subSequence(0, 2)}:${toTime.subSequence(2, 4)}:00" else "00:00:00"
        return timeGregorian
    }

    /**
     * Builds the header view in the staging container and prints it; the row printing starts only
     * when this print reports finish.
     */
    private fun printHeaderBitmap(): Job {
        return lifecycleScope.launch {
            // Inflated with the container as parent so it gets matching layout params, but
            // attached by the explicit addView below.
            val v =
                LayoutInflater.from(activity).inflate(
                    R.layout.layout_report_print_column_header,
                    requireView().findViewById(R.id.vgReportCounter),
                    false
                )
            requireView().findViewById<ConstraintLayout>(R.id.vgReportCounter).addView(v)
            val persianDate = DateConverterHelper()
            persianDate.GregorianToPersian(
                "${Calendar.getInstance().get(Calendar.YEAR)}", "$toMonth", "$toDay"
            )
            v.findViewById<TextView>(R.id.tvPrintColumnHeaderPhone)
                .text = configModel.merchantTell
            v.findViewById<TextView>(R.id.tvPrintColumnHeaderMerchantName)
                .text = configModel.merchantName
            v.findViewById<TextView>(R.id.tvPrintColumnHeaderType).text =
                "گزارش  ستونی"
            val completeDate = getCompleteDate(getISOCurrentDate())
            val currentTime = getISOCurrentTime()
            v.findViewById<TextView>(R.id.tvPrintColumnHeaderDate).text =
                getPrintingDate(completeDate)
            v.findViewById<TextView>(R.id.tvPrintColumnHeaderTime).text =
                getPrintingTime(currentTime)
            // Needs fromTime to hold at least four characters; "093000" prints as 09:30 after the
            // Persian start date.
            v.findViewById<TextView>(R.id.tvPrintColumnHeaderFromDate).text =
                "${funFromDate()}  -  ${
                    fromTime.substring(
                        0,
                        2
                    )
                }:${fromTime.substring(2, 4)}"
            // The same HH:MM slice, taken from the toTime field.
            v.findViewById<TextView>(R.id.tvPrintColumnHeaderToDate).text =
                "${funToDate()}  -  ${
                    toTime.substring(
                        0,
                        2
                    )
                }:${
                    toTime.substring(
                        2,
                        4
                    )
                }"
            v.findViewById<TextView>(R.id.tvPrintColumnHeaderPosId).text =
                configModel.posId
            // Suspends briefly on the main thread so the new view can be laid out before it is
            // printed.
            delay(50)
            // Despite its name this is the view group itself; printViewGroup renders it.
            val bitmap = v.findViewById<ConstraintLayout>(R.id.vgPrintColumnHeaderAllItems)
            T1Manager
                .printViewGroup(activity, bitmap, object : IPrinterListener {
                    override fun onPrintFinish() {
                        // Passes the current number of listed transactions on to the rows and then
                        // the footer.
                        printData(customListFromPersianClock.size)
                    }

                    override fun onError(code: Int) {
                    }
                })
        }
    }

    /**
     * Turns each transaction into a bitmap of one printed row, prints all of them in one call, and
     * then hands the total to the footer step.
     */
    private fun printData(count: Int): Job {

        return lifecycleScope.launch {
            delay(200)

            val list = arrayListOf<Bitmap>()
            // Starts at 0, so the first row always prints its date, even a missing date, which
            // maps to 1.
            var lastDate = 0L
            var sumAmount = 0L
            var counter = 0
            customListFromPersianClock.forEach {
                // Sums the amounts again for the footer, independent of the on-screen sum.
                sumAmount += (it.amount?.toLong() ?: 0)
                val v =
                    LayoutInflater.from(activity).inflate(
                        R.layout.layout_report_print_column,
                        requireView().findViewById(R.id.vgReportCounter),
                        false
                    )

                // the date row is printed only when the date changes
                if (lastDate == (it.date?.toLong() ?: 1)) {
                    v.findViewById<TextView>(R.id.tvPrintColumnDate).visibility = View.GONE
                } else {
                    val persianDate = DateConverterHelper()
                    persianDate.GregorianToPersian(
                        Calendar.getInstance().get(Calendar.YEAR).toString(),
                        "${it.date?.substring(0, 2)}", "${it.date?.substring(2, 4)}"
                    )
                    // Year, month and day are joined without separators before getPrintingDate
                    // formats them.
                    val dateGregorian = "${persianDate.year}${persianDate.month}${persianDate.day}"
                    logPos(this, "date : $dateGregorian")
                    logPos(this, "month : ${it.date?.substring(0, 2)}")
                    logPos(this, "day : ${it.date?.substring(2, 4)}")
                    v.findViewById<TextView>(R.id.tvPrintColumnDate)
                        .text = getPrintingDate(dateGregorian, false)
                    lastDate = it.date?.toLong() ?: 1
                }

                v.findViewById<TextView>(R.id.tvPrintColumnAmount).text =
                    sortPrice(it.amount ?: "")

                // Keeps the first five characters of the formatted time; a missing time prints
                // from "000000".
                v.findViewById<TextView>(R.id.tvPrintColumnTime).text = getPrintingTime(
                    it.time ?: "000000"
                ).substring(0, 5)
                // Printed as stan / referenceNumber, the reverse of the on-screen order.
                v.findViewById<TextView>(R.id.tvPrintColumnRef).text =
                    "${it.stan} / ${it.referenceNumber}"
                // Each row is added, given 25 ms, captured and then cleared, so the container
                // holds one row at a time.
                requireView().findViewById<ConstraintLayout>(R.id.vgReportCounter)
                    .addView(v)
                delay(25)
                val bitmap = v.findViewById<ConstraintLayout>(R.id.vgPrintColumnAllItems)
                list.add(bitmap.getBitmap())
                requireView().findViewById<ConstraintLayout>(R.id.vgReportCounter)
                    .removeAllViews()
            }
            delay(100)
            T1Manager
                .printBitmaps(list, object : IPrinterListener {
                    override fun onPrintFinish() {
                        // Counts finish callbacks; the footer starts when the count equals the
                        // number of listed rows.
                        counter++
                        if (counter == customListFromPersianClock.size) {
                            printFooterBitmap(count, sumAmount)
                        }

                    }

                    override fun onError(code: Int) {
                    }
                })
        }
    }

    /**
     * count is the listed-row total passed down from the header step, while the count-all field
     * shows every loaded transaction.
     */
    private fun printFooterBitmap(count: Int, sumPrice: Long): Job {
        return lifecycleScope.launch {
            val v =
                LayoutInflater.from(activity).inflate(
                    R.layout.layout_report_print_footer,
                    requireView().findViewById(R.id.vgReportCounter),
                    false
                )
            requireView().findViewById<ConstraintLayout>(R.id.vgReportCounter).addView(v)
            val list = arrayListOf<Bitmap>()
            v.findViewById<View>(R.id.linePrintFooter).visibility = View.VISIBLE
            v.findViewById<TextView>(R.id.tvPrintFooterCountAll).text =
                transactionList.size.toString()
            v.findViewById<TextView>(R.id.tvPrintFooterCount).text =
                count.toString()
            v.findViewById<TextView>(R.id.tvPrintFooterSum).text =
                sortPrice(sumPrice.toString()) + "  ریال  "

            // A short pause before capture, like the one in the header step.
            delay(25)
            val bitmap = v.findViewById<ConstraintLayout>(R.id.vgPrintFooterAllItems)
            list.add(bitmap.getBitmap())

            // The logo prints after the footer; the !! throws if the drawable cannot be turned
            // into a bitmap.
            list.add(getBitmap(activity.resources, R.drawable.img_print_logo2)!!)
            delay(25)
            T1Manager
                .printBitmaps(list, object : IPrinterListener {
                    override fun onPrintFinish() {
                        // After printing, waits until the fragment is resumed plus one second,
                        // then pops back to storeReportMainFragment, keeping that destination on
                        // the stack.
                        lifecycleScope.launchWhenResumed {
                            delay(1000)
                            this@ColumnsReportsFragment.findNavControllerSafely()?.popBackStack(
                                R.id.storeReportMainFragment,
                                false
                            )

                        }
                    }

                    override fun onError(code: Int) {
                    }
                })
        }
    }
}
