/*
 * Builds date, time and random-number strings from the device clock. getCurrentDateTime formats
 * the current moment once and splits it into named parts. Each public getter calls it again, so
 * two getters called one after the other can read different moments.
 */
package transaction.utility

import com.cylanex.t1sdk.util.utility.convertNumbersToEnglish
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Random

private fun getCurrentDateTime(): HashMap<String, String> {
    val results = HashMap<String, String>()
    // The fixed pattern gives two-digit, zero-padded fields, so 14:07:09 splits into hour "14",
    // minute "07" and second "09".
    val currentDateTime = SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.ENGLISH).format(Date())
    val dateTimeList = currentDateTime.split(" ")
    val dateStringList = dateTimeList[0].split("-")
    val timeStringList = dateTimeList[1].split(":")
    results["currentDate"] = dateTimeList[0]
    results["currentTime"] = dateTimeList[1]
    results["currentYear"] = dateStringList[2]
    results["currentMonth"] = dateStringList[1]
    results["currentDay"] = dateStringList[0]
    results["currentHour"] = timeStringList[0]
    results["currentMinute"] = timeStringList[1]
    results["currentSecond"] = timeStringList[2]
    return results
}

fun getISOCurrentYear() = getCurrentDateTime()["currentYear"]
/**
 * Month comes before day: day 5 of month 3 gives "0305".
 */
fun getISOCurrentDate() = getCurrentDateTime().let { currentDateTime -> "${currentDateTime["currentMonth"]}${currentDateTime["currentDay"]}" }
/**
 * Gives the same HHmmss layout as getCurrentTime, but each part first goes through
 * convertNumbersToEnglish. For example, 14:07:09 gives "140709".
 */
fun getISOCurrentTime() = getCurrentDateTime().let { currentDateTime -> "${currentDateTime["currentHour"]?.let { it.convertNumbersToEnglish() }}${currentDateTime["currentMinute"]?.let { it.convertNumbersToEnglish() }}${currentDateTime["currentSecond"]?.let { it.convertNumbersToEnglish() }}" }

/** The current MMdd and HHmmss, read anew each time. */
val ISOCurrentDate: String @JvmName("isoCurrentDate") get() = getISOCurrentDate()
val ISOCurrentTime: String @JvmName("isoCurrentTime") get() = getISOCurrentTime()

fun getCurrentDate() = getCurrentDateTime().let { currentDateTime -> "${currentDateTime["currentMonth"]}${currentDateTime["currentDay"]}" }
fun getCurrentTime() = getCurrentDateTime().let { currentDateTime -> "${currentDateTime["currentHour"]}${currentDateTime["currentMinute"]}${currentDateTime["currentSecond"]}" }

fun generateRandomNumber(): String {
    val rnd = Random()
    // nextInt(999999) returns 0 to 999998, and %06d pads the result, so 42 becomes "000042".
    val number = rnd.nextInt(999999)
    return String.format("%06d", number)
}
