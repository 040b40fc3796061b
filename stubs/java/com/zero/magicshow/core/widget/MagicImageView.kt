/* Stand-in for magicshow: plain views for its GL renderer. */
package com.zero.magicshow.core.widget

import android.content.Context
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.util.AttributeSet
import com.zero.magicshow.common.base.MagicBaseView

class MagicImageView(context: Context, attrs: AttributeSet?) : MagicBaseView(context, attrs) {

    fun setFilter(filter: MagicFilterType) = setColorFilter(ColorMatrixColorFilter(filter.matrix))
}

enum class MagicFilterType(saturation: Float, red: Float, green: Float, blue: Float) {
    NONE(1f, 1f, 1f, 1f), GRAY(0f, 1f, 1f, 1f), WARM(1f, 1.2f, 1f, 0.8f);

    val matrix = ColorMatrix().apply {
        setSaturation(saturation)
        postConcat(ColorMatrix().apply { setScale(red, green, blue, 1f) })
    }
}
