/*
 * Builds a printable receipt image by stacking Android views in a vertical LinearLayout root 384
 * pixels wide, then measuring and drawing that root into a bitmap. init must run first to create
 * the root and pick the template-wide typeface. Each add overload then appends one row built from
 * CustomTextUnit and ImageUnit values, and the private text-view factories apply the styling.
 * getPrintBitmap renders all rows added so far onto a white background. clear recycles that bitmap
 * and the row bitmaps and empties the root, so the same instance can be filled again.
 */
package hardware.printer.customPrint

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.cylanex.t1sdk.R
import com.obtatec.cloudpos.aidl.printer.Align
import com.obtatec.cloudpos.aidl.printer.ImageUnit

class CustomPrintTemplate {
    private lateinit var root: LinearLayout
    private lateinit var context: Context
    private var typeface: Typeface? = null
    private var hasInit = false
    /**
     * Last bitmap returned by getPrintBitmap. It is recycled on the next render or on clear, so
     * callers must finish with it before either call.
     */
    private var templateBitmap: Bitmap? = null
    /**
     * Stroke width is copied into each text view's paint when the view is created, so changing it
     * affects only rows added afterwards.
     */
    var strokeWidth = 0f


    /**
     * Only the first call has effect; later calls keep the original context, root and typeface.
     * Every add method and getPrintBitmap use the lateinit root or context, so they throw if init
     * was never called.
     */
    fun init(context: Context, typeface: Typeface?) {
        if (!hasInit) {
            this.context = context
            root = LinearLayout(context)
            root.orientation = LinearLayout.VERTICAL
            val layoutParams = LinearLayout.LayoutParams(384, LinearLayout.LayoutParams.WRAP_CONTENT)
            root.layoutParams = layoutParams
            try {
                // A null argument falls back to a font file on the system partition. If loading it
                // throws, the error is logged and the typeface keeps its previous value, so text
                // may use the platform default face.
                this.typeface = if (typeface == null) {
                    Typeface.createFromFile("/system/fonts/NSimSun.ttf")
                } else {
                    typeface
                }
            } catch (e: Exception) {
                Log.d("PrintTemplate", "font is not exist!")
                e.printStackTrace()
            }
            hasInit = true
        }
    }

    /**
     * Replaces the template typeface, null included, for rows added after this call; rows already
     * added keep their face.
     */
    fun setTypeface(typeface: Typeface?) {
        this.typeface = typeface
    }

    /**
     * Appends one full-width text row.
     */
    fun add(customTextUnit: CustomTextUnit) {
        root.addView(getCustomPrnTextView(customTextUnit, 384))
    }

    /**
     * 启用背景色(黑底)
     */
    fun add(customTextUnit: CustomTextUnit, isBackground: Boolean?) {
        // Wraps the text view in a black full-width container; with the white text from
        // getCustomPrnTextViewWithBackground this gives an inverted row.
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL
        val layoutParams = LinearLayout.LayoutParams(384, LinearLayout.LayoutParams.WRAP_CONTENT)
        layout.setBackgroundColor(ContextCompat.getColor(root.context, R.color.black))
        layout.addView(
            getCustomPrnTextViewWithBackground(customTextUnit, 384)
        )
        layout.layoutParams = layoutParams
        root.addView(layout)
    }

    fun add(weight1: Int, customTextUnit1: CustomTextUnit, weight2: Int, customTextUnit2: CustomTextUnit) {
        val linearLayout = LinearLayout(context)
        linearLayout.layoutParams = LinearLayout.LayoutParams(384, LinearLayout.LayoutParams.WRAP_CONTENT)
        linearLayout.orientation = LinearLayout.HORIZONTAL
        // Integer split of 384 pixels: weights 1 and 2 give 128 and 256. The second column takes
        // 384 minus the first, so truncation never loses a pixel. The weights must not sum to
        // zero.
        val width = weight1 * 384 / (weight1 + weight2)
        val textView1 = getCustomPrnTextView(customTextUnit1, width)
        linearLayout.addView(textView1)
        val textView2 = getCustomPrnTextView(customTextUnit2, 384 - width)
        linearLayout.addView(textView2)
        root.addView(linearLayout)
    }

    fun add(
            weight1: Int,
            customTextUnit1: CustomTextUnit,
            weight2: Int,
            customTextUnit2: CustomTextUnit,
            weight3: Int,
            customTextUnit3: CustomTextUnit
    ) {
        val linearLayout = LinearLayout(context)
        linearLayout.layoutParams = LinearLayout.LayoutParams(384, LinearLayout.LayoutParams.WRAP_CONTENT)
        linearLayout.orientation = LinearLayout.HORIZONTAL
        val allWeight = weight1 + weight2 + weight3
        // Weights 1, 2 and 4 give 384*1/7 = 54 and 384*2/7 = 109 after truncation. The third
        // column gets 384 - 54 - 109 = 221 and absorbs the remainders.
        val width1 = weight1 * 384 / allWeight
        val textView1 = getCustomPrnTextView(customTextUnit1, width1)
        linearLayout.addView(textView1)
        val width2 = weight2 * 384 / allWeight
        val textView2 = getCustomPrnTextView(customTextUnit2, width2)
        linearLayout.addView(textView2)
        val textView3 = getCustomPrnTextView(customTextUnit3, 384 - width1 - width2)
        linearLayout.addView(textView3)
        root.addView(linearLayout)
    }

    fun add(imageUnit: ImageUnit) {
        val imageView = ImageView(context)
        val margins = imageUnit.margins
        val layoutParams = LinearLayout.LayoutParams(imageUnit.width, imageUnit.height)
        // Alignment is applied through layout gravity inside the vertical root. Any value other
        // than CENTER or RIGHT places the image at the left.
        if (imageUnit.align == Align.CENTER) {
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL
        } else if (imageUnit.align == Align.RIGHT) {
            layoutParams.gravity = Gravity.RIGHT
        } else {
            layoutParams.gravity = Gravity.LEFT
        }
        layoutParams.setMargins(margins.left, margins.top, margins.right, margins.bottom)
        imageView.layoutParams = layoutParams
        imageView.setImageBitmap(imageUnit.image)
        root.addView(imageView)
    }

    /**
     * Puts the stacked text on the left and the image on the right of one row. The overload with
     * the parameters swapped reverses that order.
     */
    fun add(textList: List<CustomTextUnit>, imageUnit: ImageUnit) {
        val linearLayout = LinearLayout(context)
        linearLayout.layoutParams = LinearLayout.LayoutParams(384, LinearLayout.LayoutParams.WRAP_CONTENT)
        linearLayout.orientation = LinearLayout.HORIZONTAL
        val imageView = ImageView(context)
        val margins = imageUnit.margins
        val layoutParams = LinearLayout.LayoutParams(imageUnit.width, imageUnit.height)
        layoutParams.setMargins(margins.left, margins.top, margins.right, margins.bottom)
        imageView.layoutParams = layoutParams
        imageView.setImageBitmap(imageUnit.image)
        val linearLayout1 = LinearLayout(context)
        // Text gets whatever width the image and its side margins leave: a 100-pixel image with
        // 10-pixel left and right margins leaves 264 pixels.
        val width = 384 - (imageUnit.width + margins.left + margins.right)
        linearLayout1.layoutParams = LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT)
        linearLayout1.orientation = LinearLayout.VERTICAL
        for (textUnit in textList) {
            linearLayout1.addView(getCustomPrnTextView(textUnit, width))
        }
        linearLayout.addView(linearLayout1)
        linearLayout.addView(imageView)
        root.addView(linearLayout)
    }

    /**
     * Builds the same row as the list-first overload, but with the image on the left.
     */
    fun add(imageUnit: ImageUnit, textList: List<CustomTextUnit>) {
        val linearLayout = LinearLayout(context)
        linearLayout.layoutParams = LinearLayout.LayoutParams(384, LinearLayout.LayoutParams.WRAP_CONTENT)
        linearLayout.orientation = LinearLayout.HORIZONTAL
        val imageView = ImageView(context)
        val margins = imageUnit.margins
        val layoutParams = LinearLayout.LayoutParams(imageUnit.width, imageUnit.height)
        layoutParams.setMargins(margins.left, margins.top, margins.right, margins.bottom)
        imageView.layoutParams = layoutParams
        imageView.setImageBitmap(imageUnit.image)
        val linearLayout1 = LinearLayout(context)
        val width = 384 - (imageUnit.width + margins.left + margins.right)
        linearLayout1.layoutParams = LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT)
        linearLayout1.orientation = LinearLayout.VERTICAL
        for (textUnit in textList) {
            linearLayout1.addView(getCustomPrnTextView(textUnit, width))
        }
        linearLayout.addView(imageView)
        linearLayout.addView(linearLayout1)
        root.addView(linearLayout)
    }

    /**
     * 返回模板
     *
     * @return Bitmap
     */

    fun getPrintBitmap(): Bitmap? {
        root.isDrawingCacheEnabled = true
        // An empty root measures 0. In that case null is returned before any bitmap is created and
        // before the previous one is recycled.
        val height = measureHeight(root)
        if (height <= 0) {
            return null
        }
        // Layout must follow measurement; without it the views have no positions and draw nothing.
        root.layout(0, 0, 384, height)
        if (templateBitmap != null) {
            templateBitmap!!.recycle()
            templateBitmap = null
        }
        // The bitmap is filled white first, so areas without views come out as blank paper rather
        // than transparent.
        templateBitmap = Bitmap.createBitmap(384, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(templateBitmap!!)
        canvas.drawColor(Color.WHITE)
        root.draw(canvas)
        return templateBitmap
    }

    /**
     * 清除模板
     */

    fun clear() {
        if (templateBitmap != null) {
            templateBitmap!!.recycle()
            templateBitmap = null
        }
        // Recycles every bitmap held by image views, including ones passed in through ImageUnit,
        // so callers cannot reuse those bitmaps afterwards. The root stays in place, empty again.
        unbindResource(root)
    }

    /**
     * 清除VIEW的所有显示资源
     */

    private fun unbindResource(pView: View?) {
        if (pView == null) {
            Log.i("PrintTemplate", "view == null")
            return
        }
        Log.i("PrintTemplate", "unbindResource")
        // Views from the add methods get their drawable from setImageBitmap, which wraps the
        // bitmap in a BitmapDrawable.
        if (pView is ImageView) {
            Log.i("PrintTemplate", "recycle")
            val bitmap = (pView.getDrawable() as BitmapDrawable).bitmap
            bitmap?.recycle()
        }
        if (pView is ViewGroup) {
            Log.i("PrintTemplate", "ViewGroup")
            val pViewGroup = pView
            val nChildCount = pViewGroup.childCount
            var i = 0
            // Children are unbound depth first, and only then does removeAllViews detach them from
            // this group.
            while (i < nChildCount) {
                unbindResource(pViewGroup.getChildAt(i))
                i++
            }
            pViewGroup.removeAllViews()
        }
    }

    /**
     * 测量View高度
     */
    private fun measureHeight(child: View): Int {
        var childHeight = 0
        var params = child.layoutParams
        if (params == null) {
            params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        val lpWidth = params.width
        // With no parent size to go on, the fixed 384 width becomes an exact 384 spec.
        val childWidth = ViewGroup.getChildMeasureSpec(0, 0, lpWidth)
        val lpHeight = params.height
        // WRAP_CONTENT is negative, so it takes the UNSPECIFIED branch and the view reports its
        // full content height.
        if (lpHeight > 0) {
            childHeight = View.MeasureSpec.makeMeasureSpec(lpHeight, View.MeasureSpec.EXACTLY)
        } else {
            val unSpecedMeasureSpecs = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            childHeight = unSpecedMeasureSpecs
        }
        child.measure(childWidth, childHeight)
        return child.measuredHeight
    }

    private fun getCustomPrnTextView(customTextUnit: CustomTextUnit, width: Int): CustomPrnTextView {
        val textView = CustomPrnTextView(context)
        val layoutParams = LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT)
        // Line spacing is split into top and bottom margins with integer halving: 5 gives 2 and 2,
        // so an odd value loses one pixel.
        layoutParams.setMargins(0, customTextUnit.lineSpacing / 2, 0, customTextUnit.lineSpacing / 2)
        textView.layoutParams = layoutParams
        if (customTextUnit.align == Align.CENTER) {
            textView.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
        } else if (customTextUnit.align == Align.RIGHT) {
            textView.gravity = Gravity.RIGHT
        } else {
            textView.gravity = Gravity.LEFT
        }
        if (!customTextUnit.isWordWrap) {
            textView.setSingleLine(true)
        }
        if (customTextUnit.isUnderline) {
            // Flags are assigned as a whole, replacing the defaults with anti-aliasing plus the
            // optional underline.
            textView.paint.flags = Paint.UNDERLINE_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        } else {
            textView.paint.flags = Paint.ANTI_ALIAS_FLAG
        }
        textView.paint.isAntiAlias = true
        // Fill-and-stroke with the current strokeWidth thickens the glyphs.
        textView.paint.setStyle(Paint.Style.FILL_AND_STROKE)
        textView.paint.setStrokeWidth(strokeWidth)
        textView.setTextColor(Color.BLACK)
        val Bold = if (customTextUnit.isBold) Typeface.BOLD else Typeface.NORMAL
        // Typeface priority is the unit's own font, then the template typeface, then the platform
        // default, each with the unit's bold style.
        if (customTextUnit.fontType != null) {
            textView.setTypeface(customTextUnit.fontType, Bold)
        } else if (typeface != null) {
            textView.setTypeface(typeface, Bold)
        } else {
            textView.typeface = Typeface.defaultFromStyle(Bold)
        }
        // Font size is set in pixels, matching the pixel-based 384 width.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, customTextUnit.fontSize.toFloat())
        // letterSpacing expects ems, so the unit's pixel spacing is divided by the font size: 4 at
        // size 24 gives about 0.167 em.
        textView.letterSpacing = customTextUnit.letterSpacing.toFloat() / customTextUnit.fontSize
        textView.text = customTextUnit.text
        return textView
    }

    /**
     * Applies the same styling as getCustomPrnTextView, except that the text colour is white to
     * stand out on the black container.
     */
    private fun getCustomPrnTextViewWithBackground(customTextUnit: CustomTextUnit, width: Int): CustomPrnTextView {
        val textView = CustomPrnTextView(context)
        textView.setTextColor(ContextCompat.getColor(textView.context, R.color.white))
        val layoutParams = LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT)
        layoutParams.setMargins(0, customTextUnit.lineSpacing / 2, 0, customTextUnit.lineSpacing / 2)
        textView.layoutParams = layoutParams
        if (customTextUnit.align == Align.CENTER) {
            textView.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
        } else if (customTextUnit.align == Align.RIGHT) {
            textView.gravity = Gravity.RIGHT
        } else {
            textView.gravity = Gravity.LEFT
        }
        if (!customTextUnit.isWordWrap) {
            textView.setSingleLine(true)
        }
        if (customTextUnit.isUnderline) {
            textView.paint.flags = Paint.UNDERLINE_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        } else {
            textView.paint.flags = Paint.ANTI_ALIAS_FLAG
        }
        textView.paint.isAntiAlias = true
        textView.paint.setStyle(Paint.Style.FILL_AND_STROKE)
        textView.paint.setStrokeWidth(strokeWidth)
        val Bold = if (customTextUnit.isBold) Typeface.BOLD else Typeface.NORMAL
        if (customTextUnit.fontType != null) {
            textView.setTypeface(customTextUnit.fontType, Bold)
        } else if (typeface != null) {
            textView.setTypeface(typeface, Bold)
        } else {
            textView.typeface = Typeface.defaultFromStyle(Bold)
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, customTextUnit.fontSize.toFloat())
        textView.letterSpacing = customTextUnit.letterSpacing.toFloat() / customTextUnit.fontSize
        textView.text = customTextUnit.text
        return textView
    }

}
