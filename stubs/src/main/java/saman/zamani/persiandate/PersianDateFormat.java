// Stand-in for saman.zamani.persiandate.PersianDateFormat (the PersianDate library is not served):
// formats a PersianDate by a pattern of PHP date() letters. The letters it knows: Y year, m and d
// two-digit month and day, H two-digit 24-hour hour, i and s two-digit minute and second; any other
// character stands for itself.
package saman.zamani.persiandate;

import java.util.Locale;

public class PersianDateFormat {
  private final String pattern;

  public PersianDateFormat(String pattern) {
    this.pattern = pattern;
  }

  public String format(PersianDate date) {
    StringBuilder out = new StringBuilder();
    for (char c : pattern.toCharArray()) {
      switch (c) {
        case 'Y': out.append(date.shYear); break;
        case 'm': out.append(twoDigits(date.shMonth)); break;
        case 'd': out.append(twoDigits(date.shDay)); break;
        case 'H': out.append(twoDigits(date.hour)); break;
        case 'i': out.append(twoDigits(date.minute)); break;
        case 's': out.append(twoDigits(date.second)); break;
        default: out.append(c);
      }
    }
    return out.toString();
  }

  private static String twoDigits(int value) {
    return String.format(Locale.US, "%02d", value);
  }
}
