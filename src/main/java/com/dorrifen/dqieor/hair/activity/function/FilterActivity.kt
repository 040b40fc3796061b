/*
 * Filter editor: it keeps HairStyleActivity's loading and saving but shows the `filters` row
 * instead of stickers. The row's i-th child applies the i-th MagicFilterType to magic_preview, so
 * the row needs one child for every filter type.
 */
package com.dorrifen.dqieor.hair.activity.function

import android.content.*
import android.view.View
import com.zero.magicshow.core.widget.MagicFilterType
import kotlinx.android.synthetic.main.activity_fun.*

/** 滤镜: its buttons follow MagicFilterType's order. */
class FilterActivity : HairStyleActivity() {

    companion object {
        fun show(context: Context, path: String) = context.startActivity(Intent(context, FilterActivity::class.java).putExtra(IMAGE_PATH, path))
    }

    override fun initTools() {
        filters.visibility = View.VISIBLE
        MagicFilterType.values().forEachIndexed { i, filter -> filters.getChildAt(i).setOnClickListener { magic_preview.setFilter(filter) } }
    }
}
