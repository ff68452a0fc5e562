/*
 * Builds a "columns" report of stored transactions for a date and time range the user picks, shows
 * it as a list and can print it. Control runs as a chain: the Persian date picker opens twice
 * (start date, then end date), then a time bottom sheet, then a counter bottom sheet. Each sheet
 * passes its result back through back-stack keys that observeBottomSheet registers. The chosen
 * bounds are kept as zero-padded month, day and time strings in fragment fields, which the filter,
 * the on-screen rows and the printed header all read. Printing renders a header, one view per
 * transaction and a footer into the vgReportCounter container, captures each as a bitmap and sends
 * them to the printer in that order.
 */
package com.cylanex.t1sdk.settings.store.reports.columnsReport

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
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
import com.cylanex.t1sdk.util.utility.tryCatch
import com.cylanex.t1sdk.util.utility.bottomSheets.persianDatePicker.PersianDatePickerDialog
import com.cylanex.t1sdk.util.utility.bottomSheets.persianDatePicker.api.PersianPickerDate
import com.cylanex.t1sdk.util.utility.bottomSheets.persianDatePicker.api.PersianPickerListener
import com.cylanex.t1sdk.util.utility.views.ResultButtonView
import com.cylanex.t1sdk.util.utility.zlh.library.ZLH
import com.cylanex.t1sdk.util.utility.zlh.model.ConfigurationModel
import db.entities.TransactionEntity
import hardware.printer.IPrinterListener
import java.util.Calendar
import kotlinx.android.synthetic.main.fragment_columns_report.*
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import manager.T1Manager
import transaction.base.enums.Flavour
import transaction.utility.getISOCurrentDate

/**
 * The layout resource defaults to fragment_columns_report and is returned from getLayoutRes for
 * BaseFragment to inflate.
 */
class ColumnsReportFragment(private val layoutRes: Int = R.layout.fragment_columns_report) : BaseFragment() {
    private lateinit var t1Activity: T1Activity
    private lateinit var adapter: ColumnReportAdapter

    /**
     * Month and day of each bound as two-digit Gregorian strings, e.g. "03" and "07". They stay
     * empty until the date picker reports a selection, and the filter, funFromDate and funToDate
     * all read them.
     */
    private var fromDay = ""
    private var fromMonth = ""
    private var toDay = ""
    private var toMonth = ""
    /**
     * Bound times as HHMMSS strings, built by appending "00" to the value returned from the time
     * sheet, so "0830" becomes "083000".
     */
    private var fromTime = ""
    private var toTime = ""

    /**
     * Every stored transaction, loaded once on attach; its size is shown as the total count in
     * both the list and the printed footer.
     */
    private var transactionList = listOf<TransactionEntity>()
    /**
     * Transactions left after the range filter, later cut to the number chosen in the counter
     * sheet; the list rows and the printout are both built from it.
     */
    private var customListFromPersianClock = listOf<TransactionEntity>()
    override fun getLayoutRes() = layoutRes
    /**
     * Read from the ZLH store when the fragment is constructed, with a new ConfigurationModel as
     * the fallback; it supplies the terminal id and merchant fields for the report.
     */
    val configModel = ZLH.get("ZLH_CONFIGURATION_MODEL", ConfigurationModel()) as ConfigurationModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        t1Activity = activity as T1Activity
        // The load runs in a lifecycle coroutine, so transactionList stays empty until it
        // completes; a null result from T1Manager becomes an empty list.
        lifecycleScope.launchWhenCreated {
            transactionList = T1Manager.getTransactionList().orEmpty()
        }
    }

    /**
     * observeBottomSheet runs before the first picker opens so that results from the later sheets
     * are caught when they come back.
     */
    override suspend fun onAfterViewCreated(v: View) {
        observeBottomSheet()
        initViews()
        showPersianDate()
    }


    private fun initViews() {
        // Print all clears the capture container and starts printHeaderBitmap, which prints
        // whatever customListFromPersianClock holds at that moment.
        ResultButtonView(requireView().findViewById<View>(R.id.btnPrintAllColumnReportItemFragment),
            t1Activity.findString(R.string.printAll),
            R.drawable.ic_result_print,
            R.drawable.bg_charge_green,
            16,
            iconTint = R.color.white,
            onClick = {
                vgReportCounter.removeAllViews()
                printHeaderBitmap()
            })
        // The back button makes itself unclickable on the first tap, so repeated taps do not
        // navigate up more than once.
        ResultButtonView(requireView().findViewById<View>(R.id.btnCloseColumnReportItemFragment),
            t1Activity.findString(R.string.back),
            R.drawable.ic_result_close,
            R.drawable.bg_button_view,
            16,
            iconTint = R.color.white,
            onClick = {
                it.isClickable = false
                lifecycleScope.launchWhenResumed {
                    findNavControllerSafely()?.navigateUp()
                }
            })
        adapter = ColumnReportAdapter()
        requireView().findViewById<RecyclerView>(R.id.rvColumnReportItemFragment).adapter = adapter
    }

    /**
     * isFromDate chooses which bound a selection fills. A start-date selection reopens the picker
     * for the end date, and an end-date selection moves on to the time sheet, so one call drives
     * both date steps.
     */
    private fun showPersianDate(
        isFromDate: Boolean = true,
        maxYear: Int = -1,
        maxMonth: Int = -2,
        maxDay: Int = -3
    ) {
        PersianDatePickerDialog(t1Activity)
            .setPositiveButtonString("باشه")
            .setNegativeButton("بیخیال")
            .setTodayButton("امروز")
            .setTodayButtonVisible(true)
            .setMinYear(1300)
            .setMaxYear(maxYear)
            .setMaxMonth(maxMonth)
            .setMaxDay(maxDay)
            .setActionTextColor(Color.BLACK)
            .setTypeFace(Typeface.createFromAsset(t1Activity.assets, "iran_yekan.ttf"))
            .setTitleType(2)
            .setSupportFromToDate(isFromDate)
            .setShowInBottomSheet(true)
            .setListener(object : PersianPickerListener {
                // Month and day are zero-padded to two digits, e.g. month 3 becomes "03", so that
                // concatenating month and day gives a fixed-width MMDD number for the filter. The
                // selected year is not kept.
                override fun onDateSelected(persianPickerDate: PersianPickerDate) {
                    if (isFromDate) {
                        fromMonth =
                            if (persianPickerDate.gregorianMonth < 10) "0" + persianPickerDate.gregorianMonth else persianPickerDate.gregorianMonth.toString()
                        fromDay =
                            if (persianPickerDate.gregorianDay < 10) "0" + persianPickerDate.gregorianDay else persianPickerDate.gregorianDay.toString()
                        showPersianDate(false)
                    } else {
                        toMonth =
                            if (persianPickerDate.gregorianMonth < 10) "0" + persianPickerDate.gregorianMonth else persianPickerDate.gregorianMonth.toString()
                        toDay =
                            if (persianPickerDate.gregorianDay < 10) "0" + persianPickerDate.gregorianDay else persianPickerDate.gregorianDay.toString()
                        showPersianTime()
                    }
                }

                // Dismissing either picker leaves the report screen; tryCatch wraps the navigation
                // call.
                override fun onDismissed() {
                    tryCatch {
                        NavHostFragment.findNavController(this@ColumnsReportFragment).navigateUp()
                    }
                }
            })
            .show()
    }


    /**
     * Opens the time sheet, whose values come back under FROM_TIME and TO_TIME.
     */
    private fun showPersianTime() =
        findNavControllerSafely()?.navigate(R.id.persianTimeBottomSheet)


    /**
     * Passes the size of the filtered list to the counter sheet as a string; the sheet replies
     * under NumberOfItems.
     */
    private fun showNumberCountBottomSheet() =
        findNavControllerSafely()?.navigate(
            ColumnsReportFragmentDirections.actionColumnToCounterBottomSheet(
                customListFromPersianClock.size.toString()
            )
        )


    /**
     * Registers handlers for the three bottom-sheet results. FROM_TIME must arrive before TO_TIME,
     * because the TO_TIME handler filters at once using fromTime and the stored date fields.
     */
    private fun observeBottomSheet() {
        getBackStackData<String>("FROM_TIME") {
            logPos("FromTime : " + it)
            fromTime = it + "00"
        }

        // The lambda parameter toTime shadows the field. The field gets the "00"-padded value,
        // while the end bound below uses the raw parameter with "59" appended, so the last minute
        // counts up to its 59th second.
        getBackStackData<String>("TO_TIME") { toTime ->
            logPos("ToTime : " + toTime)
            this.toTime = toTime + "00"
            // keep only transactions inside the chosen date and time range
            val fromDate = (fromMonth + fromDay).toLong()
            val toDate = (toMonth + toDay).toLong()
            // Each bound packs MMDD and HHMMSS into one number, MMDD * 1000000 + HHMMSS. Example:
            // a start of 03/07 at "083000" gives 307083000, and an end of 03/09 with raw time
            // "1745" gives 309174559.
            val start = fromDate * 1000000 + fromTime.toLong()
            val end = toDate * 1000000 + (toTime + "59").toLong()
            val filterDate = transactionList.filter {
                // A transaction with a null date or null time is given 1 in that part of its key.
                val key = (it.date?.toLong() ?: 1) * 1000000 + (it.time?.toLong() ?: 1)
                // When the start date is later than the end date, e.g. from 1220 to 0110, the
                // range is read as crossing the year end and keeps keys at or after the start or
                // at or before the end; otherwise it is a plain inclusive range.
                if (fromDate <= toDate) key in start..end else key >= start || key <= end
            }
            customListFromPersianClock = filterDate

            logPos("listSize ; " + customListFromPersianClock.size)
            logPos("fromMonth ; " + fromMonth)
            logPos("fromDay ; " + fromDay)
            logPos("toMonth ; " + toMonth)
            logPos("toDay ; " + toDay)
            logPos("toTime ; " + toTime)
            logPos("fromTime ; " + fromTime)

            lifecycleScope.launchWhenResumed {
                delay(500)
                showNumberCountBottomSheet()
            }
        }

        getBackStackData<Int>("NumberOfItems") {
            // take keeps the first N entries of the filtered list, and a count at or above its
            // size keeps them all. When the result is empty, the adapter and list are left
            // untouched.
            customListFromPersianClock = customListFromPersianClock.take(it)
            if (customListFromPersianClock.isNotEmpty()) {
                adapter.items = setDataToRecyclerView()
                rvColumnReportItemFragment.show()
            }
        }
    }


    /**
     * Rows come in display order: current Persian date and time, the date range, the time range,
     * the terminal id, column titles and a separator. Then come the transaction rows grouped under
     * date headings, followed by totals and two blank rows. Each range row puts the end value
     * before the start.
     */
    private fun setDataToRecyclerView(): ArrayList<ColumnReportModel> {
        val result = ArrayList<ColumnReportModel>()
        result.add(
            ColumnReportModel.ColumnReportTwoItem(
                getCurrentDateForRV(),
                getCurrentTimeForRV()
            )
        )
        result.add(
            ColumnReportModel.ColumnReportThreeItem(
                funToDate(),
                funFromDate(),
                "تا"
            )
        )
        result.add(
            ColumnReportModel.ColumnReportThreeItem(
                funToTime(),
                funFromTime(),
                " "
            )
        )
        result.add(
            ColumnReportModel.ColumnReportTwoItem(
                configModel.posId ?: "",
                "پایانه"
            )
        )
        result.add(
            ColumnReportModel.ColumnReportThreeItem(
                "مبلغ",
                "مرجع پیگیری",
                "ساعت"
            )
        )
        result.add(
            ColumnReportModel.ColumnReportCenterItem(
                "-----------------------"
            )
        )
        // date holds the MMDD of the last heading written, and sigma the running total of amounts.
        var date = ""
        var sigma = 0L
        // An empty amount counts as "0" and a null one as 0 through the safe call; any other text
        // must parse as a Long.
        customListFromPersianClock.forEach { entity ->
            sigma += (if (entity.amount != "")
                entity.amount
            else
                "0")?.toLong() ?: 0
            // A heading is added only when the date differs from the previous row's, so same-date
            // rows share one heading only if they sit next to each other. Rows show the amount as
            // stored, "reference/stan" and the first four time digits as HH:MM.
            if (date == entity.date ?: "") {
                result.add(
                    ColumnReportModel.ColumnReportThreeItem(
                        entity.amount ?: "",
                        "${entity.referenceNumber}/${entity.stan}",
                        "${entity.time?.subSequence(0, 2)}:${
                            entity.time?.subSequence(2,
                                4)
                        }"
                    )
                )
            } else {
                result.add(
                    ColumnReportModel.ColumnReportCenterItem(
                        getDate(
                            entity.date ?: ""
                        )
                    )
                )
                date = entity.date ?: ""
                result.add(
                    ColumnReportModel.ColumnReportThreeItem(
                        entity.amount ?: "",
                        "${entity.referenceNumber}/${entity.stan}",
                        "${entity.time?.subSequence(0, 2)}:${
                            entity.time?.subSequence(2, 4)
                        }"
                    )
                )
            }
        }

        result.add(ColumnReportModel.ColumnReportCenterItem("-----------------------"))

        // This row counts every loaded transaction, while the next row counts those left after
        // filtering and truncation.
        result.add(
            ColumnReportModel.ColumnReportTwoItem(
                "${transactionList.size}",
                "تعداد:"
            )
        )
        result.add(
            ColumnReportModel.ColumnReportTwoItem(
                "${customListFromPersianClock.size}",
                "لیست شده:"
            )
        )
        result.add(
            ColumnReportModel.ColumnReportTwoItem(
                "${sigma.toString().priceFormat()}ریال ",
                "مجموع:"
            )
        )
        result.add(
            ColumnReportModel.ColumnReportCenterItem("")
        )
        result.add(
            ColumnReportModel.ColumnReportCenterItem("")
        )
        return result
    }

    /**
     * Only the first four characters of today's ISO date are used, read as month and day, and the
     * year comes from the device calendar. If the date is empty, the conversion is skipped and the
     * converter's fields are formatted as they stand.
     */
    private fun getCurrentDateForRV(): String {
        val dateConverter = DateConverterHelper()
        val year = Calendar.getInstance()[Calendar.YEAR]
        val date = getISOCurrentDate()
        if (date != "")
            dateConverter.GregorianToPersian(
                year.toString(),
                date?.subSequence(0, 2).toString(),
                date?.subSequence(2, 4).toString()
            )
        return "${dateConverter.year}/${dateConverter.month}/${dateConverter.day}"
    }

    /**
     * Same conversion for a stored MMDD date such as "0307"; the year is again the current
     * calendar year, not one taken from the transaction.
     */
    private fun getDate(date: String): String {
        val dateConverter = DateConverterHelper()
        val year = Calendar.getInstance()[Calendar.YEAR]
        if (date != "")
            dateConverter.GregorianToPersian(
                year.toString(),
                date.subSequence(0, 2).toString(),
                date.subSequence(2, 4).toString()
            )
        return "${dateConverter.year}/${dateConverter.month}/${dateConverter.day}"
    }

    /**
     * Turns an HHMMSS time such as "143005" into " 14:30:05" with a leading space; anything
     * shorter than six characters yields an empty string.
     */
    private fun getCurrentTimeForRV(): String {
        val unsortedTime = getISOCurrentTime()
        return if (unsortedTime.length > 5)
            " ${unsortedTime.subSequence(0, 2)}:${
                unsortedTime.subSequence(
                    2,
                    4
                )
            }:${unsortedTime.subSequence(4, 6)}"
        else ""
    }

    /**
     * Converts the start month and day to a Persian date string with the current calendar year; it
     * relies on fromMonth and fromDay having been set by the picker.
     */
    private fun funFromDate(): String {
        val dateConverter = DateConverterHelper()
        val year = Calendar.getInstance()[Calendar.YEAR]
        logPos("Year: $year")
        logPos("fromTime1: $fromTime")
        logPos("ToTime1: $toTime")
        dateConverter.GregorianToPersian(year.toString(), fromMonth.toString(), fromDay)
        return "${dateConverter.year}/${dateConverter.month}/${dateConverter.day}"
    }

    /**
     * "083000" becomes "08:30:00". The seconds are always written as 00, and a value of three
     * characters or fewer, such as the initial empty string, gives "00:00:00".
     */
    private fun funFromTime(): String {
        return if (fromTime.length > 3)
            "${fromTime.subSequence(0, 2)}:${
                fromTime.subSequence(2,
                    4)
            }:00"
        else
            "00:00:00"
    }

    private fun funToDate(): String {
        val dateConverter = DateConverterHelper()
        val year = Calendar.getInstance()[Calendar.YEAR]
        logPos("Year: $year")
        logPos("month : $toMonth")
        logPos("time : $toTime")
        dateConverter.GregorianToPersian(year.toString(), toMonth.toString(), toDay)
        return "${dateConverter.year}/${dateConverter.month}/${dateConverter.day}"

    }

    /**
     * Same formatting for toTime; the printed seconds are always 00.
     */
    private fun funToTime(): String {
        return if (toTime.length > 3)
            "${toTime.subSequence(0, 2)}:${
                toTime.subSequence(2,
                    4)
            }:00"
        else
            "00:00:00"
    }


    /**
     * Runs on the lifecycle scope's main thread. Each view is inflated into vgReportCounter,
     * captured and then replaced by the next, and the loading overlay stays visible until the
     * printer reports back.
     */
    private fun printHeaderBitmap() = lifecycleScope.launch {
        requireView().findViewById<View>(R.id.llLoadingColumnsReportFragment).show()
        val vHeader = LayoutInflater.from(t1Activity).inflate(
            R.layout.layout_report_print_column_header,
            vgReportCounter,
            false
        )
        vgReportCounter.removeAllViews()
        var sigma = 0L
        val listOfBitmap = ArrayList<Bitmap>()
        val dateConverter = DateConverterHelper()
        val year = Calendar.getInstance()[Calendar.YEAR]
        val date = toMonth
        val time = toDay
        dateConverter.GregorianToPersian(year.toString(), date, time)
        vHeader.findViewById<TextView>(R.id.tvPrintColumnHeaderPhone).setText(configModel.merchantTell)
        vHeader.findViewById<TextView>(R.id.tvPrintColumnHeaderMerchantName).setText(configModel.merchantName)
        vHeader.findViewById<TextView>(R.id.tvPrintColumnHeaderType).setText("گزارش  ستونی")
        val datePrint = getPrintingDate(getCompleteDate(getISOCurrentDate()))
        val timePrint = getPrintingTime(getISOCurrentTime())
        vHeader.findViewById<TextView>(R.id.tvPrintColumnHeaderDate).setText(datePrint)
        vHeader.findViewById<TextView>(R.id.tvPrintColumnHeaderTime).setText(timePrint)
        // The substring calls need fromTime and toTime to hold at least four characters, as the
        // FROM_TIME and TO_TIME handlers supply. Each bound prints as its Persian date followed by
        // HH:MM.
        val fromDate =
            "${funFromDate()}  -  ${fromTime.substring(0, 2)}:${fromTime.substring(2, 4)}"
        vHeader.findViewById<TextView>(R.id.tvPrintColumnHeaderFromDate).setText(fromDate)
        val toDate = "${funToDate()}  -  ${toTime.substring(0, 2)}:${toTime.substring(2, 4)}"
        vHeader.findViewById<TextView>(R.id.tvPrintColumnHeaderToDate).setText(toDate)
        vHeader.findViewById<TextView>(R.id.tvPrintColumnHeaderPosId).setText(configModel.posId)
        vgReportCounter.addView(vHeader)
        // The coroutine suspends after each addView and before getBitmap, which gives the main
        // thread a chance to lay the view out before it is captured.
        delay(50)
        var beforeDay = 0L
        listOfBitmap.add(
            vHeader.findViewById<ConstraintLayout>(R.id.vgPrintColumnHeaderAllItems).getBitmap()
        )
        // The sum adds every non-empty amount. A row's date label is shown only on the first row
        // of each run of equal dates and set to GONE on the rest.
        for (entity in customListFromPersianClock) {
            vgReportCounter.removeAllViews()
            if (entity.amount.isNullOrEmpty().not())
                sigma += entity.amount?.toLong() ?: 0

            val vColumn = LayoutInflater.from(t1Activity).inflate(R.layout.layout_report_print_column,
                vgReportCounter,
                false)

            // beforeDay starts at 0, so the first row always shows its date; a null date compares
            // as 1.
            if (beforeDay == entity.date?.toLong() ?: 1) {
                vColumn.findViewById<TextView>(R.id.tvPrintColumnDate).visibility = View.GONE
            } else {
                val dateConverterRow = DateConverterHelper()
                val yearRow = Calendar.getInstance()[Calendar.YEAR]
                val dateRow = entity.date
                dateConverterRow.GregorianToPersian(
                    yearRow.toString(),
                    dateRow?.substring(0, 2).toString(),
                    dateRow?.substring(2, 4).toString()
                )
                logPos("date : ${dateConverterRow.year}${dateConverterRow.month}${dateConverterRow.day}")
                logPos("month : ${dateRow?.substring(0, 2)}")
                logPos("day : ${dateRow?.substring(2, 4)}")

                vColumn.findViewById<TextView>(R.id.tvPrintColumnDate).setText(getPrintingDate("${dateConverterRow.year}${dateConverterRow.month}${dateConverterRow.day}",
                    false))
                beforeDay = entity.date?.toLong() ?: 1
            }
            vColumn.findViewById<TextView>(R.id.tvPrintColumnAmount)
                .setText(sortPrice(entity.amount ?: ""))
            // A null time prints as "000000", and only the first five characters of
            // getPrintingTime's result are kept. The reference column puts stan before the
            // reference number, the reverse of the on-screen order.
            val sortTime = entity.time ?: "000000"
            val timePrintRow = getPrintingTime(sortTime)
            vColumn.findViewById<TextView>(R.id.tvPrintColumnTime)
                .setText(timePrintRow.substring(0, 5))
            vColumn.findViewById<TextView>(R.id.tvPrintColumnRef)
                .setText("${entity.stan} / ${entity.referenceNumber}")

            vgReportCounter.addView(vColumn)
            delay(30)
            listOfBitmap.add(
                vColumn.findViewById<ConstraintLayout>(R.id.vgPrintColumnAllItems)
                    .getBitmap()
            )
        }

        // The footer shows the total loaded count, the listed count and the sum passed through
        // sortPrice with the currency text appended.
        val vFooter = LayoutInflater.from(t1Activity).inflate(
            R.layout.layout_report_print_footer,
            vgReportCounter,
            false
        )
        vFooter.findViewById<View>(R.id.linePrintFooter).visibility =
            View.VISIBLE

        vFooter.findViewById<TextView>(R.id.tvPrintFooterCountAll)
            .setText(transactionList.size.toString())
        vFooter.findViewById<TextView>(R.id.tvPrintFooterCount)
            .setText(customListFromPersianClock.size.toString())
        // The logo swap depends only on the pspName of the BEH_PARDAKHT entry being "parsian".
        if (Flavour.BEH_PARDAKHT.pspName == "parsian") {
            vFooter.findViewById<ImageView>(R.id.imgLogoPrinterFooter)
                .setImageResource(R.drawable.img_beh_pardakht_footer)
        }
        vFooter.findViewById<TextView>(R.id.tvPrintFooterSum)
            .setText(sortPrice("$sigma  ریال  "))

        vgReportCounter.addView(vFooter)
        delay(25)
        listOfBitmap.add(
            vFooter.findViewById<ConstraintLayout>(R.id.vgPrintFooterAllItems)
                .getBitmap()
        )

        delay(25)
        delay(200)
        // The bitmaps go to the printer in the order they were captured: header, rows, footer.
        T1Manager.printBitmaps(listOfBitmap, object : IPrinterListener {
            // After a successful print, the overlay is hidden and, three seconds later, the back
            // stack is popped to storeReportMainFragment, which stays on the stack.
            override fun onPrintFinish() {
                lifecycleScope.launchWhenResumed {
                    requireView().findViewById<View>(R.id.llLoadingColumnsReportFragment)
                        .hide()
                    delay(3000)
                    findNavControllerSafely()?.popBackStack(R.id.storeReportMainFragment, false)
                }
            }

            // On a printer error only the overlay is hidden; the screen stays open and Print all
            // can be tapped again.
            override fun onError(errorCode: Int) {
                lifecycleScope.launchWhenResumed {
                    requireView().findViewById<View>(R.id.llLoadingColumnsReportFragment)
                        .hide()
                }
            }

        })
    }
}
