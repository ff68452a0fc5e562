/*
 * Checks PAPurchaseReqModel's derived amount and track 2 and its rejection of an empty field;
 * model() fixes the other constructor arguments so each test varies only one.
 */
package transaction.parsian.purchase.models

import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import transaction.utility.PSPExceptions

class PAPurchaseReqModelTest {

    private fun model(pan: String = "6037991234567890", amount: String = "15000", track2: String = "6037991234567890=2512F") =
        PAPurchaseReqModel(pan, amount, "1217", "123045", "000123", track2, "0123456789ABCDEF")

    @Test
    fun amountIsZeroPaddedToTwelveAndTrack2TakesTheSeparatorThePackersSend() {
        val model = model()
        assertEquals("000000015000", model.organisedAmount)
        // "=2512F" becomes "D2512": the separator turns into D and the trailing F goes.
        assertEquals("6037991234567890D2512", model.organisedTrack2)
    }

    @Test
    fun anEmptyValueThrowsNamingIt() {
        try {
            model(pan = "")
            // Reached only if the constructor accepted the empty PAN.
            fail()
        } catch (e: PSPExceptions) {
            assertEquals("pan can't be empty", e.message)
        }
    }
}
