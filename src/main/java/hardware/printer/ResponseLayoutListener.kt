/*
 * Prints a view once its layout has settled: on the first global layout callback it unregisters
 * itself, captures the view through the printer, queues the image and prints the queue, relaying
 * the result to the given listener.
 */
package hardware.printer

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.view.ViewTreeObserver
import com.obtatec.cloudpos.aidl.printer.AidlPrinterListener
import com.obtatec.cloudpos.aidl.printer.ImageUnit
import hardware.printer.customPrint.CustomPrintTemplate

class ResponseLayoutListener(
    private val viewGroup: View,
    private val context: Context,
    private val printer: IPrinter.Printer,
    private val listener: IPrinterListener
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Removing the listener first makes this run once per registration; without it every later
        // layout pass would print again.
        viewGroup.viewTreeObserver.removeOnGlobalLayoutListener(this)

        val customPrintTemplate = CustomPrintTemplate()

        // createFromAsset throws if the font file is missing from assets.
        customPrintTemplate.init(context, Typeface.createFromAsset(context.assets, "iran_yekan.ttf"))

        customPrintTemplate.clear()

        customPrintTemplate.setTypeface(Typeface.createFromAsset(context.assets, "iran_yekan.ttf"))

        customPrintTemplate.add(ImageUnit(printer.getBitmap(viewGroup), 700, 380))

        // Takes a fresh capture of the view rather than reusing the one added to the template.
        printer.aidlPrinter.addRuiImage(printer.getBitmap(viewGroup), 0)

        printer.aidlPrinter.printRuiQueue(object : AidlPrinterListener.Stub() {
            override fun onPrintFinish() {
                listener.onPrintFinish()
            }

            override fun onError(code: Int) {
                listener.onError(code)
            }
        })
    }
}
