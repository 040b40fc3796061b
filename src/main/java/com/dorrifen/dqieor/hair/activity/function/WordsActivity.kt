package com.dorrifen.dqieor.hair.activity.function

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.Gravity
import android.widget.*
import com.dorrifen.dqieor.hair.R
import kotlinx.android.synthetic.main.activity_words.*
import kotlinx.android.synthetic.main.pic_frame.*

/** 文字: the typed text goes onto the picture. */
class WordsActivity : HairStyleActivity() {

    companion object {
        fun show(context: Context, path: String) = context.startActivity(Intent(context, WordsActivity::class.java).putExtra(IMAGE_PATH, path))
    }

    override fun getContentViewId() = R.layout.activity_words

    override fun initTools() = btn_add.setOnClickListener {
        if (et_words.length() == 0) return@setOnClickListener Toast.makeText(this, "请输入文字", Toast.LENGTH_SHORT).show()
        val words = TextView(this)
        words.text = et_words.text
        words.textSize = 24f
        words.setTextColor(Color.RED)
        sticker_view.addView(words, FrameLayout.LayoutParams(-2, -2, Gravity.CENTER))
    }
}
