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

enum class MagicFilterType(saturation: Float) {
    NONE(1f), GRAY(0f);

    val matrix = ColorMatrix().apply { setSaturation(saturation) }
}
