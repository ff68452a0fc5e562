/*
 * Holds the app-wide Vazir typeface, which is null until init loads it; only init can set it.
 */
package com.galvovik

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import com.Garvonex.R

object FontUtil {
    var customFont: Typeface? = null
        private set

    fun init(context: Context) {
        customFont = ResourcesCompat.getFont(context, R.font.vazir)
    }
}
