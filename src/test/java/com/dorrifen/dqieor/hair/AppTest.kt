/*
 * Robolectric tests that drive the app screen by screen: consent and tabs, the served or bundled
 * policy pages, picking a picture into each editor, and saving edits checked by pixel colour. The
 * helpers keep one rhythm: start sets up an activity and drains the main looper, click clicks and
 * drains again, and next pops the next started intent, so each assert sees queued work done. Saves
 * are counted by onSave, which save registers on EventBus only around its click.
 */
package com.dorrifen.dqieor.hair

import android.app.Activity
import android.content.*
import android.content.pm.PackageManager
import android.graphics.*
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.dorrifen.dqieor.hair.activity.*
import com.dorrifen.dqieor.hair.activity.PrivacyActivity.*
import com.dorrifen.dqieor.hair.activity.function.*
import com.dorrifen.dqieor.hair.entity.SaveEvent
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_fun.*
import kotlinx.android.synthetic.main.activity_main.*
import kotlinx.android.synthetic.main.activity_privacy.topbar
import kotlinx.android.synthetic.main.activity_privacy.webView
import kotlinx.android.synthetic.main.fragment_home.*
import okhttp3.mockwebserver.*
import org.greenrobot.eventbus.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import rxhttp.wrapper.param.RxHttp
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AppTest {

    /**
     * Number of SaveEvents received; save expects exactly 1 and decrements it back to 0.
     */
    private var saved = 0

    @Subscribe
    fun onSave(event: SaveEvent) = saved++

    private fun <T : Activity> start(type: Class<T>, intent: Intent? = null) = Robolectric.buildActivity(type, intent).setup().get().also { click(null) }

    /**
     * A null view only drains the looper; otherwise the result is performClick's.
     */
    private fun click(view: View?) = view?.performClick().also { ShadowLooper.idleMainLooper() }

    private fun answer(which: Int) = click((ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(which))

    private fun next(activity: Activity) = shadowOf(activity).nextStartedActivity

    @Test
    fun consentThenMainScreenTabs() {
        var launcher = start(LauncherActivity::class.java)
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)!!
        val links = (message.text as Spanned).getSpans(0, message.length(), ClickableSpan::class.java)
        // Each span's onClick must start PrivacyActivity with a "type" extra, policy first and
        // then agreement.
        assertEquals(listOf(ShowPolicy, ShowUserAgreement), links.map { it.onClick(message); next(launcher).getIntExtra("type", -1) })
        answer(DialogInterface.BUTTON_NEGATIVE)
        assertTrue(launcher.isFinishing && next(launcher) == null)
        // After the refusal, the first launch still asks. Agreeing is stored, so the second launch
        // shows no new dialog. Both reach MainActivity because AdService.show here calls its close
        // callback at once.
        for (asked in listOf(true, false)) {
            val dialogs = ShadowDialog.getShownDialogs().size
            launcher = start(LauncherActivity::class.java)
            assertEquals(asked, ShadowDialog.getShownDialogs().size > dialogs)
            if (asked) answer(DialogInterface.BUTTON_POSITIVE)
            assertEquals(MainActivity::class.java.name, next(launcher).component!!.className)
        }
        val main = start(MainActivity::class.java)
        val (home, blank) = main.supportFragmentManager.fragments
        assertTrue(!home.isHidden && blank.isHidden)
        click(main.tabs.getChildAt(1))
        assertTrue(home.isHidden && !blank.isHidden)
    }

    private fun rule(type: Int = ShowPolicy, title: String = "隐私政策") = start(PrivacyActivity::class.java, Intent().putExtra("type", type)).run {
        // The title must match and the back button must finish the screen. The value returned is
        // the loaded URL, or for inline HTML its trimmed data.
        assertTrue(topbar.topBar.title == title && click(findViewById(R.id.qmui_topbar_item_left_back))!! && isFinishing)
        shadowOf(webView).run { lastLoadedUrl ?: lastLoadDataWithBaseURL.data.trim() }
    }

    @Test
    fun servedOrBundledPolicyAndAgreement() {
        val server = MockWebServer()
        // A trampoline IO scheduler makes each request finish on the calling thread before the
        // looper is drained.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxHttp.baseUrl = server.url("/").toString()
        // Queued replies: inline HTML with an entity, a 500 code, an empty privContent, then a
        // dropped connection. Only the first shows as text; the other three must fall back to the
        // bundled asset.
        for (code in listOf("200,\"obj\":{\"privContent\":\"<p>A &amp; B</p>\"}", "500", "200,\"obj\":{\"privContent\":\"\"}")) {
            server.enqueue(MockResponse().setBody("{\"code\":$code}"))
        }
        server.enqueue(MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START))
        assertEquals("A & B", rule())
        repeat(3) { assertEquals("file:///android_asset/privacy_policy.html", rule()) }
        RxJavaPlugins.reset()
        assertEquals("file:///android_asset/user_agreement.html", rule(ShowUserAgreement, "用户协议"))
    }

    private fun pick(main: Activity, menu: View) = click(menu).let { shadowOf(main).nextStartedActivityForResult.intent }

    @Test
    fun menusOpenEditorsWithThePickedPicture() {
        val main = start(MainActivity::class.java)
        // Without permission, menu2 must start only the permission request; the denial must then
        // show a dialog and start nothing else.
        val ask = pick(main, main.menu2)
        val request = shadowOf(main).lastRequestedPermission
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertTrue(ask.action!!.endsWith("REQUEST_PERMISSIONS") && ShadowDialog.getLatestDialog().isShowing && next(main) == ask)

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*request.requestedPermissions)
        val picture = File.createTempFile("picked", ".jpg").apply { writeText("picture") }
        val editors = listOf(HairStyleActivity::class, FilterActivity::class, WordsActivity::class, StickersActivity::class)
        // Menus 1, 2, 3 and 5 must open the four editors in this order. The picker contract copies
        // the pick to the cache, so content is compared, not the path.
        for ((menu, editor) in listOf(main.menu1, main.menu2, main.menu3, main.menu5).zip(editors)) {
            shadowOf(main).receiveResult(pick(main, menu), Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
            val opened = next(main)
            assertEquals(editor.java.name, opened.component!!.className)
            assertEquals("picture", File(opened.getStringExtra("imagePath")!!).readText())
        }
        // A cancelled pick starts nothing, so the next started intent is still the picker's own.
        val cancelled = pick(main, main.menu1)
        shadowOf(main).receiveResult(cancelled, Activity.RESULT_CANCELED, null)
        assertEquals(cancelled, next(main))
    }

    /**
     * Defaults to a 200×100 solid blue PNG, so any non-blue pixel comes from the edit.
     */
    private fun <T : Activity> edit(editor: Class<T>, path: String? = File.createTempFile("picture", ".png").apply {
        outputStream().use { Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }.path) = start(editor, Intent().putExtra("imagePath", path))

    /**
     * Grants storage, saves from the top bar, opens the started intent in PreviewPicActivity, and
     * returns the preview's middle pixel row.
     */
    private fun save(editor: Activity): List<Int> {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
        EventBus.getDefault().register(this)
        click(editor.findViewById(R.id.top_bar_right_text))
        EventBus.getDefault().unregister(this)
        val preview = start(PreviewPicActivity::class.java, next(editor))
        // saved-- == 1 checks that exactly one SaveEvent arrived and resets the count for the next
        // save.
        assertTrue(ShadowToast.getTextOfLatestToast() == "图片保存成功~" && saved-- == 1 && editor.isFinishing)
        return (preview.magic_preview.drawable as BitmapDrawable).bitmap.run { (0 until width).map { getPixel(it, height / 2) } }
    }

    @Test
    fun editorsSaveTheEditedPicture() {
        // Each row must stay blue at its left edge and show the first drawable's colour at its
        // centre.
        for ((editor, color) in listOf(HairStyleActivity::class.java to Color.rgb(92, 51, 23), StickersActivity::class.java to Color.rgb(230, 40, 40))) {
            val row = edit(editor).run { click(list.findViewHolderForAdapterPosition(0)!!.itemView); save(this) }
            assertEquals(listOf(Color.BLUE, color), listOf(row.first(), row[row.size / 2]))
        }
        val gray = edit(FilterActivity::class.java).run { click(filters.getChildAt(1)); save(this).first() }
        // Filter 1 is GRAY. Equal R, G and B make the low 16 bits (G, B) equal bits 8–23 (R, G),
        // and a non-blue pixel proves the filter applied.
        assertTrue(gray != Color.BLUE && gray and 0xffff == gray shr 8 and 0xffff)

        val words = edit(WordsActivity::class.java)
        // An empty field must only toast; after "Hello" is added, the save must hold non-blue
        // pixels.
        click(words.btn_add)
        assertEquals("请输入文字", ShadowToast.getTextOfLatestToast())
        words.et_words.setText("Hello")
        click(words.btn_add)
        assertTrue(save(words).any { it != Color.BLUE })

        // A missing extra and a missing file must both finish the editor with the error toast.
        for (path in listOf(null, "/no/such/picture.png")) {
            assertTrue(edit(HairStyleActivity::class.java, path).isFinishing)
            assertEquals("图片有误或不存在！", ShadowToast.getTextOfLatestToast())
        }
    }
}

/** The README's start: launches the app as a phone does and prints what shows. */
@RunWith(RobolectricTestRunner::class)
class Phone {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Robolectric.buildActivity(Class.forName(launch.component!!.className) as Class<Activity>, launch).setup().get()
        println("screen: ${activity.javaClass.name}, title: ${activity.title}\n${shadowOf(activity.window.decorView).innerText()}")
        // A dialog shown at launch, such as the first-run consent, is printed after the screen.
        ShadowDialog.getLatestDialog()?.let { println(shadowOf(it.window!!.decorView).innerText()) }
    }
}
