/*
 * Groups small Android helpers used across the SDK: view visibility and bitmap capture,
 * listener-to-Flow adapters, keyboard and system-bar control, navigation back-stack results, and
 * string and date formatting for amounts, card numbers, bill numbers and printed receipts. The
 * functions share no state; each works only on its arguments, its receiver and platform services,
 * except the helpers that reach the app through T1Activity. The Flow adapters register a listener
 * when collection starts and clear it when the collector cancels. The date helpers expect compact
 * digit strings, yyyyMMdd dates and HHmmss times, and most of them throw on shorter input.
 */
package com.cylanex.t1sdk.util.utility

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.InetAddresses
import android.net.NetworkCapabilities
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.util.Patterns
import android.view.KeyEvent
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.cylanex.t1sdk.T1Activity
import java.io.IOException
import java.lang.ref.WeakReference
import java.net.URL
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.onStart
import transaction.base.APP_LANGUAGE

fun Context.toast(text: CharSequence) {
    Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
}

fun sortPrice(price: String): String {
    val myPrice = price.replace(",", "", false)
        .replace("\u066c", "", false).replace(" ", "", false)
    var priceResult = ""
    for (fl in myPrice.length - 1 downTo 0) {
        priceResult += myPrice[fl]
        // group digits by three, ignoring separators already added
        val digitsOnly = priceResult.replace(",", "", false).replace("\u066c", "", false)
        // Counting only non-separator characters keeps the commas already inserted from shifting
        // the groups of three.
        if (digitsOnly.length != myPrice.length && digitsOnly.length % 3 == 0) priceResult += ","
    }
    return priceResult.reversed()
}

/**
 * Keeps the first six characters and everything from index 12 onward, so "1234567890123456"
 * becomes "123456 _ ** _ 3456". Input shorter than 12 characters throws
 * StringIndexOutOfBoundsException.
 */
fun getSecurePan(pan: String): String {
    return "${pan.substring(0, 6)} _ ** _ ${pan.substring(12)}"
}

@JvmName("getSecurePanOf")
fun String.getSecurePan(): String = getSecurePan(this)

/**
 * Emits the current text first, through onStart, and then each change reported by onTextChanged.
 * trySend does not suspend, so an event that does not fit the channel buffer is dropped instead of
 * blocking the UI thread. Cancelling the collector removes the watcher.
 */
fun EditText.textChanges(): Flow<CharSequence> = callbackFlow {
    val listener = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) = Unit
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            trySend(s)
        }
    }
    addTextChangedListener(listener)
    awaitClose { removeTextChangedListener(listener) }
}.onStart { emit(text) }

/**
 * Returns the same view, so calls can be chained, and writes visibility only when it actually
 * changes.
 */
fun View.show(): View {
    if (visibility != View.VISIBLE) {
        visibility = View.VISIBLE
    }

    return this
}

fun View.hide(): View {
    if (visibility != View.GONE) {
        visibility = View.GONE
    }
    return this
}

/**
 * The condition is evaluated only when the view is not already visible. A false result leaves the
 * view as it is: this never hides.
 */
fun View.showIf(condition: () -> Boolean): View {
    if (visibility != View.VISIBLE && condition()) {
        visibility = View.VISIBLE
    }
    return this
}

/**
 * Renders the view at its current laid-out size into a new ARGB bitmap. A view with zero width or
 * height makes createBitmap throw, so call it after layout.
 */
fun View.getBitmap(): Bitmap {
    val bitmap: Bitmap =
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    draw(canvas)
    canvas.save()
    return bitmap
}

fun View.getString(stringResId: Int) = this.resources.getString(stringResId)
fun Context.findString(stringResId: Int) = this.resources.getString(stringResId)
fun Fragment.findString(stringResID: Int) = this.requireActivity().resources.getString(stringResID)

/**
 * Unwraps ContextWrapper layers through baseContext until it reaches an Activity. Returns null
 * when the chain ends in a context that is neither an Activity nor a wrapper.
 */
fun Context.activity(): Activity? = when (this) {
    is Activity -> this
    else -> (this as? ContextWrapper)?.run {
        baseContext?.activity()
    }
}

fun toast(message: String) {
    // Uses the context returned by T1Activity.getInstance() instead of a caller-supplied one, so
    // this helper works from code that holds no Context.
    Toast.makeText(T1Activity.getInstance(), message, Toast.LENGTH_SHORT).show()
}

/**
 * Returns true when body completes, and false when it throws anything, including Errors, since it
 * catches Throwable. The exception itself never reaches the caller.
 */
fun tryCatch(body: () -> Unit): Boolean {
    return try {
        body()
        true
    } catch (e: Throwable) {
        body.logPos("${e.message}")
        false
    }
}

fun View.onClick(): Flow<View> = callbackFlow {
    setOnClickListener {
        trySend(it)
    }
    awaitClose { setOnClickListener(null) }
}

/**
 * The cast throws ClassCastException if the application context is not a T1Activity.
 */
val Context.myApp: T1Activity get() = applicationContext as T1Activity

fun Fragment.findNavControllerSafely(): NavController? {
    // findNavController needs an attached fragment, so a detached fragment gets null here instead
    // of an exception.
    return if (isAdded) findNavController() else null
}

/**
 * Maps the digits 1 to 6, 8 and 9 to fixed labels. Every other value, including 0 and 7, yields an
 * empty string.
 */
private fun getBillCompanyName(index: Int = 0) = when (index) {
    1 -> { //آب
        "\u0622\u0628"
    }
    2 -> { //برق
        "\u0628\u0631\u0642"
    }
    3 -> { //گاز
        "\u06af\u0627\u0632"
    }
    4 -> { //تلفن ثابت
        "\u062a\u0644\u0641\u0646 \u062b\u0627\u0628\u062a"
    }
    5 -> { //تلفن همراه
        "\u062a\u0644\u0641\u0646 \u0647\u0645\u0631\u0627\u0647"
    }
    6 -> { //عوارض شهرداری
        "\u0639\u0648\u0627\u0631\u0636 \u0634\u0647\u0631\u062f\u0627\u0631\u06cc"
    }
    8 -> { //سازمان مالیاتی
        "\u0633\u0627\u0632\u0645\u0627\u0646 \u0645\u0627\u0644\u06cc\u062a"
    }
    9 -> { //جرایم رانندگی
        "\u062c\u0631\u0627\u06cc\u0645 \u0631\u0627\u0647\u0646\u0645\u0627\u06cc\u06cc \u0648 \u0631\u0627\u0646\u0646\u062f\u06af\u06cc"
    }
    else -> {
        ""
    }
}

/**
 * استخراج نام سازمان صادر کننده قبض از شماره شناسایی قبض
 */
fun getCompanyNameFromBillNumber(billNumber: String = "1") =
    getBillCompanyName(billNumber.substring(billNumber.length - 2, billNumber.length - 1).toInt())

/**
 * Exact string match, so the caller must pass exactly the six leading characters of a card number.
 * Any other value falls through to the default label.
 */
fun getBankName(pan: String) = when (pan) {
    "603770", "639217" -> "\u0628\u0627\u0646\u06a9 \u06a9\u0634\u0627\u0648\u0631\u0632\u06cc"

    "502806", "504706" -> "\u0628\u0627\u0646\u06a9 \u0634\u0647\u0631"

    "603769", "622016" -> "\u0628\u0627\u0646\u06a9 \u0635\u0627\u062f\u0631\u0627\u062a"

    "610433" -> "\u0628\u0627\u0646\u06a9 \u0645\u0644\u062a"

    "502908" -> "\u062a\u0648\u0633\u0639\u0647 \u062a\u0639\u0627\u0648\u0646"

    "627760" -> "\u067e\u0633\u062a \u0628\u0627\u0646\u06a9"

    "581874" -> "\u0628\u0627\u0646\u06a9 \u0627\u064a\u0631\u0627\u0646 \u0648 \u0648\u0646\u0632\u0648\u0626\u0644\u0627"

    "589210", "604932" -> "\u0628\u0627\u0646\u06a9 \u0633\u067e\u0647"

    "622106", "639194" -> "\u067e\u0627\u0631\u0633\u06cc\u0627\u0646"

    "502229", "639347" -> "\u067e\u0627\u0633\u0627\u0631\u06af\u0627\u062f"

    "639370" -> "\u0628\u0627\u0646\u06a9 \u0645\u0647\u0631 \u0627\u0642\u062a\u0635\u0627\u062f"

    "505801" -> "\u0645\u0648\u0633\u0633\u0647 \u0627\u0639\u062a\u0628\u0627\u0631\u064a \u0643\u0648\u062b\u0631"

    "505416" -> "\u0628\u0627\u0646\u0643 \u06af\u0631\u062f\u0634\u06af\u0631\u064a"

    "502910", "627488" -> "\u06a9\u0627\u0631\u0622\u0641\u0631\u06cc\u0646"

    "585983", "627353" -> "\u0628\u0627\u0646\u06a9 \u062a\u062c\u0627\u0631\u062a"

    "589463" -> "\u0628\u0627\u0646\u06a9 \u0631\u0641\u0627\u0647"

    "505785" -> "\u0628\u0627\u0646\u06a9 \u0627\u064a\u0631\u0627\u0646 \u0632\u0645\u064a\u0646"

    "627961" -> "\u0628\u0627\u0646\u06a9 \u0635\u0646\u0639\u062a \u0645\u0639\u062f\u0646"

    "606256" -> "\u0628\u0627\u0646\u06a9 \u0645\u0648\u0633\u0633\u0647 \u0627\u0639\u062a\u0628\u0627\u0631\u064a \u0639\u0633\u0643\u0631\u064a\u0647"

    "507677" -> "\u0645\u0648\u0633\u0633\u0647 \u0627\u0639\u062a\u0628\u0627\u0631\u064a \u0646\u0648\u0631"

    "639607" -> "\u0628\u0627\u0646\u06a9 \u0633\u0631\u0645\u0627\u06cc\u0647"

    "585947", "505809" -> "\u0628\u0627\u0646\u0643 \u062e\u0627\u0648\u0631\u0645\u064a\u0627\u0646\u0647"

    "627412" -> "\u0627\u0642\u062a\u0635\u0627\u062f \u0646\u0648\u06cc\u0646"

    "628157" -> "\u0628\u0627\u0646\u0643 \u062a\u0648\u0633\u0639\u0647"

    "581672" -> "\u067e\u0631\u062f\u0627\u062e\u062a \u0627\u0644\u0643\u062a\u0631\u0648\u0646\u064a\u0643"

    "639346" -> "\u0628\u0627\u0646\u06a9 \u0633\u06cc\u0646\u0627"

    "636795" -> "\u0628\u0627\u0646\u0643 \u0645\u0631\u0643\u0632\u064a"

    "639599" -> "\u0628\u0627\u0646\u06a9 \u0642\u0648\u0627\u0645\u06cc\u0646"

    "502938" -> "\u0628\u0627\u0646\u06a9 \u062f\u06cc"

    "627648", "207177" -> "\u0628\u0627\u0646\u06a9 \u062a\u0648\u0633\u0639\u0647 \u0635\u0627\u062f\u0631\u0627\u062a"

    "636949" -> "\u062d\u06a9\u0645\u062a \u0627\u06cc\u0631\u0627\u0646\u06cc\u0627\u0646"

    "627381" -> "\u0628\u0627\u0646\u06a9 \u0627\u0646\u0635\u0627\u0631"

    "606373" -> "\u0628\u0627\u0646\u06a9 \u0642\u0631\u0636 \u0627\u0644\u062d\u0633\u0646\u0647 \u0645\u0647\u0631"

    "628023" -> "\u0628\u0627\u0646\u06a9 \u0645\u0633\u06a9\u0646"

    "504172" -> "\u0642\u0631\u0636 \u0627\u0644\u062d\u0633\u0646\u0647 \u0631\u0633\u0627\u0644\u062a"

    "621986" -> "\u0628\u0627\u0646\u06a9 \u0633\u0627\u0645\u0627\u0646"

    "636214", "186214" -> "\u0628\u0627\u0646\u0643 \u0622\u064a\u0646\u062f\u0647"

    "603799" -> "\u0628\u0627\u0646\u06a9 \u0645\u0644\u06cc"

    else -> "\u0646\u0627\u0645\u0634\u062e\u0635"
}

/**
 * Evaluated on every read, so it follows runtime changes to APP_LANGUAGE. It is true only for the
 * exact value "fa".
 */
val isRtl: Boolean get() = APP_LANGUAGE == "fa"

fun getCurrentDateTime(): HashMap<String, String> {
    val map = HashMap<String, String>()
    // The "hh" pattern is a 12-hour clock with no AM/PM marker, so currentHour ranges from 01 to
    // 12. Locale.ENGLISH keeps the digits ASCII, which the splits on "-" and ":" rely on.
    val sdf = SimpleDateFormat("dd-MM-yyyy hh:mm:ss", Locale.ENGLISH)
    // Splitting on the single space separates "dd-MM-yyyy" from "hh:mm:ss". Each part is then
    // split into fields that stay zero-padded.
    val dateTime = sdf.format(Date()).split(" ")
    val date = dateTime[0].split("-")
    val time = dateTime[1].split(":")
    map["currentDate"] = dateTime[0]
    map["currentTime"] = dateTime[1]
    map["currentYear"] = date[2]
    map["currentMonth"] = date[1]
    map["currentDay"] = date[0]
    map["currentHour"] = time[0]
    map["currentMinute"] = time[1]
    map["currentSecond"] = time[2]
    return map
}

/**
 * Formats the time as six 24-hour digits, HHmmss, at the fixed offset GMT+03:30, whatever the
 * device time zone.
 */
fun getISOCurrentTime(): String {
    val presentTimeDate = Calendar.getInstance().time
    val dateFormat = SimpleDateFormat("HHmmss")
    dateFormat.timeZone = TimeZone.getTimeZone("GMT+03:30")
    return dateFormat.format(presentTimeDate)
}

/**
 * The radius is the full diagonal of the root view, so the circle covers the whole view from its
 * centre; a 1080 by 1920 root gives about 2202. Showing expands from radius 0 over 200 ms. Hiding
 * shrinks to 0 over 500 ms and dismisses the dialog only when that animation ends.
 */
fun revealShow(dialogRootView: View, isShow: Boolean, dialog: Dialog) {
    val view = WeakReference(dialogRootView.rootView)
    val w = view.get()!!.width
    val h = view.get()!!.height
    val endRadius = Math.hypot(w.toDouble(), h.toDouble()).toInt()
    val cx = w / 2
    val cy = h / 2
    if (isShow) {
        val revealAnimator = ViewAnimationUtils.createCircularReveal(view.get(), cx, cy, 0f, endRadius.toFloat())
        // Visibility is set after the animator is created and before it starts, so the view
        // appears already clipped to the starting radius of 0.
        view.get()!!.visibility = View.VISIBLE
        revealAnimator.duration = 200
        revealAnimator.start()
    } else {
        val anim = ViewAnimationUtils.createCircularReveal(view.get(), cx, cy, endRadius.toFloat(), 0f)
        anim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                dialog.dismiss()
                view.get()!!.visibility = View.INVISIBLE
            }
        })
        anim.duration = 500
        anim.start()
    }
}

/**
 * Drops the last five characters, reads the rest as a Long and multiplies it by 1000. For
 * "1234567890", "12345" becomes 12345000, formatted as "12,345,000". Five characters or fewer give
 * "", and non-digits throw NumberFormatException.
 */
fun getAmountFromPaymentNumber(paymentNumber: String = ""): String = if (paymentNumber.length > 5) {
    DecimalFormat("#,###,###").format(
        paymentNumber.substring(0, paymentNumber.length - 5)
            .toLong() * 1000
    )
} else {
    ""
}

/**
 * Float division truncated toward zero. The calendar arithmetic below uses it as integer division.
 */
private fun div(a: Float, b: Float): Int {
    return (a / b).toInt()
}

/**
 * Counts days from a base year of 1600, then converts that count into years, months and days of
 * the target calendar. It splits off 12053-day and 1461-day cycles first, then single years, and
 * walks the month table last. The result is "year/month/day" with no zero padding.
 */
fun gregorianToJalali(g_y: Int = 0, g_m: Int = 0, g_d: Int = 0): String {
    val g_days_in_month = intArrayOf(31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31)
    val j_days_in_month = intArrayOf(31, 31, 31, 31, 31, 31, 30, 30, 30, 30, 30, 29)
    val gy = g_y - 1600
    val gm = g_m - 1
    val gd = g_d - 1
    var g_day_no = (365 * gy) + div((gy + 3).toFloat(), 4.0F) - div((gy + 99).toFloat(), 100f) + div((gy + 399).toFloat(), 400f)
    for (i in 0 until gm) {
        g_day_no += g_days_in_month[i]
    }
    // Because 1600 is a multiple of 400, testing the offset gy gives the same leap result as
    // testing g_y. The extra day counts only for months after February.
    if (gm > 1 && ((gy % 4 == 0 && gy % 100 != 0) || (gy % 400 == 0))) g_day_no++ // leap and after Feb
    g_day_no += gd
    var j_day_no = g_day_no - 79
    val j_np = div(j_day_no.toFloat(), (12053.toFloat())) // 12053 = 365*33 + 32/4
    j_day_no %= 12053
    var jy = 979 + 33 * j_np + 4 * div(j_day_no.toFloat(), (1461.toFloat())) // 1461 = 365*4 + 4/4
    j_day_no %= 1461
    // After the 1461-day cycle, a remainder of 366 or more moves into the later years, which are
    // 365 days each. Subtracting 1 accounts for the first year of the cycle having 366 days.
    if (j_day_no >= 366) {
        jy += div((j_day_no - 1).toFloat(), (365.toFloat()))
        j_day_no = (j_day_no - 1) % 365
    }
    var jm = 0
    // Subtracts whole months while days remain. A remainder of 286 passes six 31-day months down
    // to 100, then three 30-day months down to 10, which gives month 10, day 11. The jm < 11 bound
    // keeps the last month from being subtracted.
    while (jm < 11 && j_day_no >= j_days_in_month[jm]) {
        j_day_no -= j_days_in_month[jm]
        jm++
    }
    val jd = j_day_no + 1
    return "$jy/${jm + 1}/$jd"
}

/**
 * setOnClickListener replaces any listener already on the view. Cancelling the collector sets the
 * listener to null, which also clears any listener installed after this one.
 */
fun View.click(): Flow<View> = callbackFlow {
    setOnClickListener {
        trySend(it)
    }
    awaitClose { setOnClickListener(null) }
}

/**
 * Returning true consumes the long click, so no ordinary click follows it.
 */
fun View.longClick(): Flow<View> = callbackFlow {
    setOnLongClickListener {
        trySend(it)
        true
    }
    awaitClose { setOnLongClickListener(null) }
}

fun String.convertNumbersToEnglish(): String {
    return this.replace("\u0661", "1", false)
        .replace("\u0662", "2", false)
        .replace("\u0663", "3", false)
        .replace("\u0664", "4", false)
        .replace("\u0665", "5", false)
        .replace("\u0666", "6", false)
        .replace("\u0667", "7", false)
        .replace("\u0668", "8", false)
        .replace("\u0669", "9", false)
        .replace("\u0660", "0", false)
}

fun convertNumbersToPersian(str: String): String {
    return str.replace("1", "\u0661", false)
        .replace("2", "\u0662", false)
        .replace("3", "\u0663", false)
        .replace("4", "\u0664", false)
        .replace("5", "\u0665", false)
        .replace("6", "\u0666", false)
        .replace("7", "\u0667", false)
        .replace("8", "\u0668", false)
        .replace("9", "\u0669", false)
        .replace("0", "\u0660", false)
}

fun Any.logPos(message: String, message2: String) = ""
@JvmName("logPosOf")
fun logPos(receiver: Any, message: String) = ""
@JvmName("logPosOf")
fun logPos(receiver: Any, message: String, message2: String) = ""
fun Any.logPos(message: Int): String {
    return " "
}

fun Any.logPos(message: String) = ""

fun Any.logPosE(message: String) = ""

/**
 * Draws the group at its current width and height, so it must be laid out with a non-zero size.
 */
fun getBitmap(viewGroup: ViewGroup): Bitmap {
    val tBitmap = Bitmap.createBitmap(viewGroup.getWidth(), viewGroup.getHeight(), Bitmap.Config.ARGB_8888)
    val tCanvas = Canvas(tBitmap)
    viewGroup.draw(tCanvas)
    return tBitmap
}

/**
 * Returns null when the resource cannot be decoded as an image.
 */
fun getBitmap(resources: Resources, id: Int): Bitmap? {
    return BitmapFactory.decodeResource(resources, id)
}

fun DialogFragment.setOnBackPressListener(onBackPress: () -> Boolean) {
    // Acts only on the Back key, on key-up or when the event is null. It consumes the key only
    // when onBackPress returns true, so a false result leaves the dialog's normal Back handling in
    // place.
    val listener = DialogInterface.OnKeyListener { _, keyCode, event -> keyCode == KeyEvent.KEYCODE_BACK && (event == null || event.action != KeyEvent.ACTION_DOWN) && onBackPress.invoke() }
    // The listener is attached on resume and removed on pause, so it is active only while the
    // fragment is resumed. If dialog is null at that moment, nothing is set.
    lifecycle.addObserver(object : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        fun onResume() = dialog?.setOnKeyListener(listener)

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        fun onPause() = dialog?.setOnKeyListener(null)
    })
}

fun View.hideSoftInput() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(windowToken, 0)
}

/**
 * Does nothing unless the view already holds focus. The post defers the request to a later pass of
 * the view's message queue.
 */
private fun showTheKeyboardNow(view: View) {
    if (view.isFocused) {
        view.post {
            val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }
    }
}

/**
 * If the window does not yet have focus, a one-shot window-focus listener waits for it, shows the
 * keyboard and then removes itself. Focus losses before that are ignored.
 */
fun View.focusAndShowKeyboard() {
    requestFocus()
    if (this.hasWindowFocus()) {
        showTheKeyboardNow(this)
    } else {
        this.viewTreeObserver.addOnWindowFocusChangeListener(object : ViewTreeObserver.OnWindowFocusChangeListener {
            override fun onWindowFocusChanged(hasFocus: Boolean) {
                if (hasFocus) {
                    showTheKeyboardNow(this@focusAndShowKeyboard)
                    this@focusAndShowKeyboard.viewTreeObserver.removeOnWindowFocusChangeListener(this)
                }
            }
        })
    }
}

/**
 * Writes the value into the previous back-stack entry's SavedStateHandle, so the screen below
 * receives it after the pop. With no previous entry, the value is silently discarded, but the pop
 * still happens when doBack is true.
 */
fun <T : Any> Fragment.setBackStackData(key: String, data: T, doBack: Boolean = true) {
    findNavController().previousBackStackEntry?.savedStateHandle?.set(key, data)
    if (doBack) {
        findNavController().popBackStack()
    }
}

/**
 * Observes the same key on the current entry, bound to viewLifecycleOwner. It must therefore be
 * called while the fragment has a view, and the callback fires again each time the value is set.
 */
fun <T : Any> Fragment.getBackStackData(key: String, result: (data: T) -> Unit) {
    findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<T>(key)?.observe(this.viewLifecycleOwner) {
        result.invoke(it)
    }
}

/**
 * Opens the connection and reads synchronously on the calling thread, so it needs a background
 * thread on Android. Any IOException, including a malformed URL, reaches block as null, and so
 * does an image that cannot be decoded.
 */
fun getBitmapFromURL(imageUrl: String, block: (Bitmap?) -> Unit) {
    try {
        val connection = URL(imageUrl).openConnection()
        val bitmap = connection.getInputStream().use { input -> BitmapFactory.decodeStream(input) }
        block(bitmap)
    } catch (e: IOException) {
        println(e.message)
        block(null)
    }
}

/**
 * Parses the string as a Double and prints it with no fraction digits, so "1234567.6" becomes
 * "1,234,568". A non-numeric string throws NumberFormatException.
 */
fun String.priceFormat(): String {
    val myDouble = this.toDouble()
    return DecimalFormat("###,###,###").format(myDouble)
}

fun isIpValid(ip: String): Boolean {
    // API 29 and above accepts numeric IPv4 and IPv6 literals. Older versions use the
    // Patterns.IP_ADDRESS regex, so the result for the same string can differ between versions.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        InetAddresses.isNumericAddress(ip)
    } else {
        Patterns.IP_ADDRESS.matcher(ip).matches()
    }
}

/**
 * Expects date as yyyyMMdd and time as HHmmss. The output keeps only the third and fourth
 * characters of the converted year and puts two spaces before the time. Shorter input throws.
 */
fun getPrintingDateTime(date: String, time: String): String {
    val d1 = date.substring(0, 4)
    val d2 = date.substring(4, 6)
    val d3 = date.substring(6, 8)
    val d = DateConverterHelper().apply { GregorianToPersian(d1, d2, d3) }
    return "${d.year.toString().substring(2, 4)}/${d.month}/${d.day}  ${time.substring(
        0,
        2)}:${time.substring(2, 4)}:${time.substring(4, 6)}"
}

/**
 * Left-pads with specialCharacter up to stringSize, or keeps only the first stringSize characters.
 * "42" with 5 gives "00042", and "123456" with 4 gives "1234".
 */
fun String.appendSpecialCharacterInFirst(stringSize: Int, specialCharacter: Char = '0'): String {
    return when {
        stringSize == this.length -> {
            this
        }
        this.length > stringSize -> {
            this.substring(0, stringSize)
        }
        else -> {
            var this1 = this
            while (true) {
                this1 = "$specialCharacter$this1"
                if (this1.length == stringSize) break
            }
            this1
        }
    }
}

/**
 * Any exception, such as input shorter than eight characters, yields "". With convert false,
 * "12345678" becomes "1234/56/78" without any calendar conversion.
 */
fun getPrintingDate(date: String, convert: Boolean = true) = try {
    date.run {
        val d1 = substring(0, 4)
        val d2 = substring(4, 6)
        val d3 = substring(6, 8)
        if (convert) DateConverterHelper().apply { GregorianToPersian(d1, d2, d3) }.let { d ->
            "${d.year.toString()
                .substring(2,
                    4)}/${
                d.month
            }/${
                d.day
            }"
        } else "${d1}/${d2}/${d3}"
    }
} catch (e: Exception) {
    ""
}

/**
 * "143005" becomes "14:30:05". Fewer than six characters throws.
 */
fun getPrintingTime(time: String) = "${time.substring(0, 2)}:${time.substring(2, 4)}:${time.substring(4, 6)}"

/**
 * Prefixes the current year's digits, so a four-character "MMdd" value becomes a full yyyyMMdd
 * string.
 */
fun getCompleteDate(date: String) = Calendar.getInstance().run {
    this[Calendar.YEAR]
}.toString() + date

/**
 * Checks only the transport type of the active network: cellular, Wi-Fi or Ethernet gives true. No
 * active network, or any other transport such as VPN-only, gives false.
 */
fun Context.isInternetEnabled(): Boolean {
    val connectivityManager = this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork())
    if (capabilities != null) {
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            Log.i("Internet", "NetworkCapabilities.TRANSPORT_CELLULAR")
            return true
        } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            Log.i("Internet", "NetworkCapabilities.TRANSPORT_WIFI")
            return true
        } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            Log.i("Internet", "NetworkCapabilities.TRANSPORT_ETHERNET")
            return true
        }
    }
    return false
}

fun Activity.hideSystemUI() {
    // Sticky immersive mode: the system bars only reappear temporarily on swipe.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        // insetsController can be null, for example before the window is attached, and then
        // nothing changes on API 30 and above.
        window.insetsController?.apply {
            systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            window.navigationBarColor = this@hideSystemUI.getColor(android.R.color.transparent)
            hide(WindowInsets.Type.systemBars())
        }
    } else {
        window.decorView.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                or View.SYSTEM_UI_FLAG_IMMERSIVE
                or View.SYSTEM_UI_FLAG_LOW_PROFILE
                // Lay the content out under the system bars.
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                // Hide the nav bar and status bar
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN)
        // showSystemUI clears this flag again, so the two calls form a pair on older versions.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
    }
}

// Shows the system bars while the content stays laid out under them.
fun Activity.showSystemUI() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        window.setDecorFitsSystemWindows(false)
        window.insetsController?.show(WindowInsets.Type.systemBars())
    } else {
        // Keeps the layout flags from hideSystemUI but drops the two HIDE flags, which brings the
        // bars back without moving the content.
        window.decorView.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    or View.SYSTEM_UI_FLAG_IMMERSIVE
                    or View.SYSTEM_UI_FLAG_LOW_PROFILE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
    }
}

/**
 * Sends an implicit broadcast with a boolean extra and checks no result. Any effect depends on
 * whichever receiver on the device handles that action.
 */
fun showNVBar(context: Context, isShow: Boolean = true) {
    val intent = Intent("android.oem.nvbar.state")
    intent.putExtra("navigation_bar_state", isShow)
    context.sendBroadcast(intent)
}

/**
 * Runs action right away and then waits repeatMillis after each run finishes, so the period is the
 * action time plus the delay. The loop ends only when the returned Deferred or its scope is
 * cancelled.
 */
fun CoroutineScope.launchPeriodicAsync(
        repeatMillis: Long,
        action: () -> Unit
): Deferred<Unit> = this.async {
    while (isActive) {
        action()
        delay(repeatMillis)
    }
}

/**
 * Reads each two-character pair as hex, so "0aff" gives bytes 10 and -1, since 255 wraps when
 * converted to a byte. Odd length fails the check with IllegalStateException, and non-hex pairs
 * throw NumberFormatException.
 */
fun String.convertToByte(): ByteArray {
    check(length % 2 == 0) { "Must have an even length" }

    return chunked(2)
            .map { it.toInt(16).toByte() }
            .toByteArray()
}
