package com.dorrifen.dqieor.hair.activity.function

import android.content.Context
import android.content.Intent
import com.dorrifen.dqieor.hair.R
import com.zero.magicshow.core.widget.MagicFilterType
import kotlinx.android.synthetic.main.activity_filter.*
import kotlinx.android.synthetic.main.pic_frame.*

/** 滤镜: the layout's buttons name the filters in MagicFilterType's order. */
class FilterActivity : HairStyleActivity() {

    companion object {
        fun show(context: Context, path: String) = context.startActivity(Intent(context, FilterActivity::class.java).putExtra(IMAGE_PATH, path))
    }

    override fun getContentViewId() = R.layout.activity_filter

    override fun initTools() = MagicFilterType.values().forEachIndexed { i, filter ->
        filters.getChildAt(i).setOnClickListener { magic_preview.setFilter(filter) }
    }
}
