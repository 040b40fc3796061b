/* Stand-in for magicshow, which no registry serves: plain views in place of its GL renderer. */
package com.zero.magicshow.stickers

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView

/** The sticker layer over the picture. */
class StickerView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs)

object StickerUtils {

    /** Puts the drawable in the middle of the sticker layer, a third of its size. */
    @JvmStatic
    fun addSticker(stickerView: StickerView, drawableId: Int) {
        val sticker = ImageView(stickerView.context)
        sticker.setImageResource(drawableId)
        stickerView.addView(sticker, FrameLayout.LayoutParams(stickerView.width / 3, stickerView.height / 3, Gravity.CENTER))
    }
}
