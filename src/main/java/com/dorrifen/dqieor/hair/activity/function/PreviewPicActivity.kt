/*
 * Shows a saved picture using the editor layout's top bar and magic_preview. The file named by the
 * "path" extra is decoded at full size, and a failed decode leaves the view empty.
 */
package com.dorrifen.dqieor.hair.activity.function

import android.graphics.BitmapFactory
import com.dorrifen.dqieor.hair.R
import com.dorrifen.dqieor.hair.base.BaseActivity
import kotlinx.android.synthetic.main.activity_fun.*

class PreviewPicActivity : BaseActivity() {

    override fun getContentViewId() = R.layout.activity_fun

    override fun init() {
        topbar.setTitle("预览")
        topbar.addLeftBackImageButton().setOnClickListener { finish() }
        magic_preview.setImageBitmap(BitmapFactory.decodeFile(intent.getStringExtra("path")))
    }
}
