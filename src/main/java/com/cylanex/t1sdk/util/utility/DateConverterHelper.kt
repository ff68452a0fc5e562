package com.cylanex.t1sdk.util.utility

/**
 * Gregorian to Jalali through gregorianToJalali(). year is four digits, month and day are padded
 * to two, so year + month + day forms yyyyMMdd. Until GregorianToPersian runs all three are "".
 */
class DateConverterHelper {
    var year: String = ""
        private set
    var month: String = ""
        private set
    var day: String = ""
        private set

    fun GregorianToPersian(gYear: String, gMonth: String, gDay: String) {
        val jalali = gregorianToJalali(gYear.toInt(), gMonth.toInt(), gDay.toInt()).split("/")
        year = jalali[0]
        month = jalali[1].padStart(2, '0')
        day = jalali[2].padStart(2, '0')
    }

    @JvmName("persianYear")
    fun getYear() = year

    @JvmName("persianMonth")
    fun getMonth() = month

    @JvmName("persianDay")
    fun getDay() = day
}
