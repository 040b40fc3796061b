package com.dorrifen.dqieor.hair

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.*
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.dorrifen.dqieor.hair.activity.function.*
import com.dorrifen.dqieor.hair.entity.SaveEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** Jobs 6 to 11: the four editors, their save, and the preview of the saved file. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditorTest {

    private val picture = Color.rgb(40, 100, 200)
    private var saved = 0

    @Subscribe
    fun onSave(event: SaveEvent) {
        saved++
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    private fun <T : Activity> open(editor: Class<T>, path: String? = pictureFile()) =
        Robolectric.buildActivity(editor, Intent().putExtra("imagePath", path)).setup().get().also { idle() }

    private fun pictureFile(): String {
        val file = File.createTempFile("picture", ".png")
        val bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).apply { eraseColor(picture) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.path
    }

    /** Taps 保存 and checks what follows; returns the saved picture. */
    private fun save(editor: Activity, tapFirstItem: Boolean = false): Bitmap {
        if (tapFirstItem) editor.findViewById<RecyclerView>(R.id.list)!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        EventBus.getDefault().register(this)
        editor.findViewById<View>(R.id.top_bar_right_text)!!.performClick()
        idle()
        EventBus.getDefault().unregister(this)
        assertEquals("图片保存成功~", ShadowToast.getTextOfLatestToast())
        assertTrue(saved == 1 && editor.isFinishing)
        val preview = shadowOf(editor).nextStartedActivity
        assertEquals(PreviewPicActivity::class.java.name, preview.component!!.className)
        val shown = Robolectric.buildActivity(PreviewPicActivity::class.java, preview).setup().get()
        shown.findViewById<View>(R.id.qmui_topbar_item_left_back)!!.performClick()
        assertTrue(shown.isFinishing)
        return (shown.findViewById<ImageView>(R.id.iv_pic)!!.drawable as BitmapDrawable).bitmap
    }

    private fun Bitmap.middle() = getPixel(width / 2, height / 2)

    @Test
    fun hairStyleIsSavedOnThePicture() {
        val saved = save(open(HairStyleActivity::class.java), true)
        assertEquals(2.0, saved.width / saved.height.toDouble(), 0.05)
        assertEquals(picture, saved.getPixel(2, 2))
        assertEquals(Color.rgb(92, 51, 23), saved.middle())
    }

    @Test
    fun stickerIsSavedOnThePicture() {
        assertEquals(Color.rgb(230, 40, 40), save(open(StickersActivity::class.java), true).middle())
    }

    @Test
    fun filterIsShownAndSaved() {
        val editor = open(FilterActivity::class.java)
        editor.findViewById<ViewGroup>(R.id.filters)!!.getChildAt(1).performClick()
        assertNotNull(editor.findViewById<ImageView>(R.id.magic_preview)!!.colorFilter)
        val gray = save(editor).middle()
        assertTrue(gray != picture && Color.red(gray) == Color.green(gray) && Color.green(gray) == Color.blue(gray))
    }

    @Test
    fun wordsAreSavedOnThePictureButEmptyOnesRefused() {
        val editor = open(WordsActivity::class.java)
        editor.findViewById<View>(R.id.btn_add)!!.performClick()
        assertEquals("请输入文字", ShadowToast.getTextOfLatestToast())
        editor.findViewById<EditText>(R.id.et_words)!!.setText("Hello")
        editor.findViewById<View>(R.id.btn_add)!!.performClick()
        assertEquals(1, editor.findViewById<ViewGroup>(R.id.sticker_view)!!.childCount)
        val saved = save(editor)
        assertTrue((0 until saved.width).any { saved.getPixel(it, saved.height / 2) != picture })
    }

    @Test
    fun missingPictureClosesTheEditor() {
        for (path in listOf(null, "", "/no/such/picture.png")) {
            assertTrue(open(HairStyleActivity::class.java, path).isFinishing)
            assertEquals("图片有误或不存在！", ShadowToast.getTextOfLatestToast())
        }
    }
}
