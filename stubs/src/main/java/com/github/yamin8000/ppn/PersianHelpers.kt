// Stand-in for com.github.yamin8000.ppn.PersianHelpers of PrettyPersianNumbers (not served): a number
// spelled out in Persian words, by ICU's Persian spell-out rules.
package com.github.yamin8000.ppn

import android.icu.text.RuleBasedNumberFormat
import android.icu.util.ULocale

object PersianHelpers {
    fun spellToPersian(number: Long): String =
        RuleBasedNumberFormat(ULocale("fa"), RuleBasedNumberFormat.SPELLOUT).format(number)
}
