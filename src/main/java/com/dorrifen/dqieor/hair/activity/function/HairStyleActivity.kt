/*
 * Hair-style editor and base of the other editors: init stops if loadImagePath returns false,
 * otherwise it shows the image and calls initTools, which subclasses override to replace the hair
 * drawables with their own tools. Saving draws magic_preview and then sticker_view over it into
 * one PNG, and passes its path to saveSuccess.
 */
package com.dorrifen.dqieor.hair.activity.function

import android.content.*
import com.dorrifen.dqieor.hair.R
import com.dorrifen.dqieor.hair.util.ImageUtils
import kotlinx.android.synthetic.main.activity_fun.*

open class HairStyleActivity : BaseFunActivity() {

    companion object {
        fun show(context: Context, path: String) = context.startActivity(Intent(context, HairStyleActivity::class.java).putExtra(IMAGE_PATH, path))
    }

    override fun getContentViewId() = R.layout.activity_fun

    override fun init() {
        super.init()
        if (!loadImagePath()) return
        initImage()
        initTools()
    }

    protected open fun initTools() = initSticker(sticker_view, list, listOf(R.drawable.hair1, R.drawable.hair2, R.drawable.hair3))

    override fun doSave() {
        showLoading("保存中...")
        saveSuccess(ImageUtils.saveLayers(magic_preview, sticker_view))
    }
}
