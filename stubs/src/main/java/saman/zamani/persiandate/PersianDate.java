// Stand-in for saman.zamani.persiandate.PersianDate (the PersianDate library is not served): a moment
// in the Persian (Jalali) calendar, made for now. ICU's Persian calendar does the conversion.
package saman.zamani.persiandate;

import android.icu.util.Calendar;
import android.icu.util.ULocale;

public class PersianDate {
  final int shYear;
  final int shMonth;
  final int shDay;
  final int hour;
  final int minute;
  final int second;

  public PersianDate() {
    Calendar calendar = Calendar.getInstance(new ULocale("fa_IR@calendar=persian"));
    shYear = calendar.get(Calendar.YEAR);
    shMonth = calendar.get(Calendar.MONTH) + 1;
    shDay = calendar.get(Calendar.DAY_OF_MONTH);
    hour = calendar.get(Calendar.HOUR_OF_DAY);
    minute = calendar.get(Calendar.MINUTE);
    second = calendar.get(Calendar.SECOND);
  }
}
