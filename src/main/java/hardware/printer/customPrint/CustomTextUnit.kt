package hardware.printer.customPrint

import android.graphics.Typeface
import com.obtatec.cloudpos.aidl.printer.Align

/**
 * One text row of a CustomPrintTemplate: its text and how it is drawn. Spacing and font size are in
 * pixels; a null fontType keeps the view's typeface.
 */
class CustomTextUnit(
    val text: String,
    val fontSize: Int,
    val align: Align = Align.LEFT,
    val isBold: Boolean = false,
    val isUnderline: Boolean = false,
    val isWordWrap: Boolean = true,
    val letterSpacing: Int = 0,
    val lineSpacing: Int = 0,
    val fontType: Typeface? = null
)
