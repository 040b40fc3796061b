package com.dorrifen.dqieor.hair.activity.function

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import com.dorrifen.dqieor.hair.R
import com.dorrifen.dqieor.hair.util.ImageUtils
import kotlinx.android.synthetic.main.activity_words.*
import kotlinx.android.synthetic.main.pic_frame.*

class WordsActivity : BaseFunActivity() {

    companion object {
        fun show(context: Context, path: String) {
            context.startActivity(Intent(context, WordsActivity::class.java).putExtra(IMAGE_PATH, path))
        }
    }

    override fun getContentViewId() = R.layout.activity_words

    override fun init() {
        super.init()
        if (!loadImagePath()) return
        initImage()
        btn_add.setOnClickListener {
            if (et_words.length() == 0) return@setOnClickListener Toast.makeText(this, "请输入文字", Toast.LENGTH_SHORT).show()
            val words = TextView(this)
            words.text = et_words.text
            words.textSize = 24f
            words.setTextColor(Color.RED)
            sticker_view.addView(words, FrameLayout.LayoutParams(-2, -2, Gravity.CENTER))
        }
    }

    override fun doSave() {
        showLoading("保存中...")
        saveSuccess(ImageUtils.saveLayers(magic_preview, sticker_view))
    }
}
