/* Stand-in for magicshow: plain views for its GL renderer. */
package com.zero.magicshow.common.base

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

open class MagicBaseView(context: Context, attrs: AttributeSet?) : ImageView(context, attrs) {

    enum class ScaleType { FIT_XY }

    fun setGLScaleType(scaleType: ScaleType) = setScaleType(ImageView.ScaleType.valueOf(scaleType.name))

    fun setZOrderOnTop(onTop: Boolean) = Unit
}
