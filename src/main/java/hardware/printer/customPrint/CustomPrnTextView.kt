/*
 * Draws its whole text as one line from the left edge at the baseline, twice over, instead of
 * TextView's own drawing.
 */
package hardware.printer.customPrint

import android.content.Context
import android.graphics.Canvas
import android.widget.TextView

class CustomPrnTextView(context: Context) : TextView(context) {
    override fun onDraw(canvas: Canvas) {
        canvas.drawText(getText().toString(), 0f, baseline.toFloat(), getPaint())
        canvas.drawText(getText().toString(), 0f, baseline.toFloat(), getPaint())
    }
}
