/*
 * Captures three views as bitmaps and sends them to the printer in one call, after a 200 ms wait
 * that is shorter than the 250 ms used by the other print functions.
 */
package hardware.printer

import androidx.constraintlayout.widget.ConstraintLayout
import com.cylanex.t1sdk.R
import kotlinx.coroutines.delay

suspend fun printBalance(
    generateBitmaps: IPrinter.Printer.GenerateBitmaps,
    printer: IPrinter.Printer
) {
    // give the views time to lay out before capturing them
    delay(200)
    // Bitmaps are appended and the list is not cleared here, so earlier entries print too; the
    // order is page 1, page 2, then the header.
    generateBitmaps.bitmaps.add(
        printer.getBitmap(
            generateBitmaps.successView1.findViewById<ConstraintLayout>(R.id.vgPrintPage1)
        )
    )

    generateBitmaps.bitmaps.add(
        printer.getBitmap(
            generateBitmaps.successView2.findViewById<ConstraintLayout>(R.id.vgPrintPage2)
        )
    )

    generateBitmaps.bitmaps.add(
        printer.getBitmap(
            generateBitmaps.successView3.findViewById<ConstraintLayout>(R.id.printHeader)
        )
    )

    // The whole list goes to printResponse together with generateBitmaps.listener.
    printer.printResponse(
        generateBitmaps.context,
        generateBitmaps.bitmaps, generateBitmaps.listener
    )
}
