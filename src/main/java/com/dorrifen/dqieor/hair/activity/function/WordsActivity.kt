/*
 * Text editor: instead of stickers it shows the `words` panel. Each btn_add press with non-empty
 * input adds the entered text to sticker_view as a new centred red TextView, so saving draws it
 * over the picture. Empty input only shows a toast.
 */
package com.dorrifen.dqieor.hair.activity.function

import android.content.*
import android.graphics.Color
import android.view.*
import android.widget.*
import kotlinx.android.synthetic.main.activity_fun.*

class WordsActivity : HairStyleActivity() {

    companion object {
        fun show(context: Context, path: String) = context.startActivity(Intent(context, WordsActivity::class.java).putExtra(IMAGE_PATH, path))
    }

    override fun initTools() {
        words.visibility = View.VISIBLE
        btn_add.setOnClickListener { add() }
    }

    private fun add() {
        if (et_words.length() == 0) return Toast.makeText(this, "请输入文字", Toast.LENGTH_SHORT).show()
        val text = TextView(this)
        text.text = et_words.text
        text.setTextColor(Color.RED)
        text.gravity = Gravity.CENTER
        sticker_view.addView(text)
    }
}
