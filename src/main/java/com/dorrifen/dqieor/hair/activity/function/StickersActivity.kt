/*
 * Sticker editor: HairStyleActivity with three sticker drawables offered in place of the hair
 * ones, with loading and saving inherited unchanged.
 */
package com.dorrifen.dqieor.hair.activity.function

import android.content.*
import com.dorrifen.dqieor.hair.R
import kotlinx.android.synthetic.main.activity_fun.*

class StickersActivity : HairStyleActivity() {

    companion object {
        fun show(context: Context, path: String) = context.startActivity(Intent(context, StickersActivity::class.java).putExtra(IMAGE_PATH, path))
    }

    override fun initTools() = initSticker(sticker_view, list, listOf(R.drawable.sticker1, R.drawable.sticker2, R.drawable.sticker3))
}
