// Stand-in for SEP smart-POS's payment activity ir.sep.android.smartpos.ThirdPartyActivity (an
// activity of the SEP app, started by other apps with the amount to pay). It pays at once with the
// terminal's card and answers from the intent it got: State 0, the caller's ResNum, this terminal's
// id, a reference number made from the amount and the terminal's sequence number, the masked card
// number. An Amount that is not a whole number above 0 is refused with RESULT_CANCELED and no data.
package ir.sep.android.smartpos;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class ThirdPartyActivity extends Activity {
  private static final String TERMINAL_ID = "13200451";
  private static final String CARD_PAN = "6037991234567890";
  private static int sSequence;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    long amount = parseAmount(getIntent().getStringExtra("Amount"));
    if (amount <= 0) {
      setResult(RESULT_CANCELED);
      finish();
      return;
    }
    int sequence = nextSequence();
    Intent answer = new Intent();
    answer.putExtra("State", 0);
    answer.putExtra("ResNum", getIntent().getStringExtra("ResNum"));
    answer.putExtra("TerminalId", TERMINAL_ID);
    answer.putExtra("RefNum", String.format("%06d%06d", amount % 1000000L, sequence));
    answer.putExtra("Pan", CARD_PAN.substring(0, 6) + "******" + CARD_PAN.substring(CARD_PAN.length() - 4));
    setResult(RESULT_OK, answer);
    finish();
  }

  private static synchronized int nextSequence() {
    sSequence = sSequence % 999999 + 1;
    return sSequence;
  }

  private static long parseAmount(String amount) {
    try {
      return amount == null ? 0 : Long.parseLong(amount.trim());
    } catch (NumberFormatException e) {
      return 0;
    }
  }
}
