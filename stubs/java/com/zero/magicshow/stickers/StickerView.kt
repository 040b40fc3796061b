/* Stand-in for magicshow: plain views for its GL renderer. */
package com.zero.magicshow.stickers

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView

class StickerView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs)

object StickerUtils {

    @JvmStatic
    fun addSticker(stickerView: StickerView, drawableId: Int) {
        val sticker = ImageView(stickerView.context)
        sticker.setImageResource(drawableId)
        stickerView.addView(sticker, FrameLayout.LayoutParams(stickerView.width / 3, stickerView.height / 3, Gravity.CENTER))
    }
}
