package com.dorrifen.dqieor.hair

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.dorrifen.dqieor.hair.activity.*
import com.dorrifen.dqieor.hair.activity.function.*
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.mockwebserver.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import rxhttp.wrapper.param.RxHttp
import java.io.File

/** Jobs 1 to 5: the start, the main screen, the privacy policy and user agreement, the home menus. */
@RunWith(RobolectricTestRunner::class)
class AppTest {

    private fun <T : Activity> start(type: Class<T>, intent: Intent? = null) = Robolectric.buildActivity(type, intent).setup().get().also { idle() }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    private fun click(button: Int) = dialog().getButton(button).performClick().also { idle() }

    private fun next(activity: Activity) = shadowOf(activity).nextStartedActivity

    @Test
    fun launcherAsksConsentUntilAgreedThenOpensTheMainScreen() {
        var launcher = start(LauncherActivity::class.java)
        val message = dialog().findViewById<TextView>(android.R.id.message)!!
        val links = (message.text as Spanned).getSpans(0, message.length(), ClickableSpan::class.java)
        val opened = links.map { it.onClick(message); next(launcher).getIntExtra("type", -1) }
        assertEquals(listOf(PrivacyActivity.ShowPolicy, PrivacyActivity.ShowUserAgreement), opened)
        click(AlertDialog.BUTTON_NEGATIVE)
        assertTrue(launcher.isFinishing && next(launcher) == null)
        for (agreeing in listOf(true, false)) {
            val asked = dialog()
            launcher = start(LauncherActivity::class.java)
            if (agreeing) click(AlertDialog.BUTTON_POSITIVE)
            assertEquals(agreeing, asked != dialog())
            assertTrue(launcher.isFinishing && next(launcher).component!!.className == MainActivity::class.java.name)
        }
    }

    @Test
    fun tabsSwitchTheMainScreen() {
        val main = start(MainActivity::class.java)
        val (home, blank) = main.supportFragmentManager.fragments
        assertTrue(!home.isHidden && blank.isHidden)
        main.findViewById<ViewGroup>(R.id.tabs)!!.getChildAt(1).performClick()
        idle()
        assertTrue(home.isHidden && !blank.isHidden)
    }

    private fun rule(type: Int, title: String): String? {
        val activity = start(PrivacyActivity::class.java, Intent().putExtra("type", type))
        assertEquals(title, activity.findViewById<QMUITopBarLayout>(R.id.topbar)!!.topBar.title.toString())
        activity.findViewById<View>(R.id.qmui_topbar_item_left_back)!!.performClick()
        assertTrue(activity.isFinishing)
        val web = shadowOf(activity.findViewById<WebView>(R.id.webView))
        return web.lastLoadedUrl ?: web.lastLoadDataWithBaseURL.data.trim()
    }

    @Test
    fun policyIsServedOrElseBundledAndTheAgreementBundled() {
        val server = MockWebServer()
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxHttp.baseUrl = server.url("/").toString()
        server.enqueue(MockResponse().setBody("""{"code":200,"obj":{"privContent":"<p>A &amp; B</p>"}}"""))
        assertEquals("A & B", rule(PrivacyActivity.ShowPolicy, "隐私政策"))
        val request = server.takeRequest()
        assertEquals("POST /api/getPolicy HTTP/1.1 umengid=com.dorrifen.dqieor.hair", request.requestLine + " " + request.body.readUtf8())
        server.enqueue(MockResponse().setBody("""{"code":500}"""))
        server.enqueue(MockResponse().setBody("""{"code":200,"obj":{"privContent":""}}"""))
        server.enqueue(MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START))
        repeat(3) { assertEquals("file:///android_asset/privacy_policy.html", rule(PrivacyActivity.ShowPolicy, "隐私政策")) }
        RxJavaPlugins.reset()
        assertEquals("file:///android_asset/user_agreement.html", rule(PrivacyActivity.ShowUserAgreement, "用户协议"))
    }

    private fun tap(main: Activity, menu: Int): Intent {
        main.findViewById<View>(menu)!!.performClick()
        idle()
        return shadowOf(main).nextStartedActivityForResult.intent
    }

    @Test
    fun menusOpenTheirEditorsWithThePickedPicture() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        val main = start(MainActivity::class.java)
        val picture = File.createTempFile("picked", ".jpg").apply { writeText("picture") }
        val editors = listOf(HairStyleActivity::class, FilterActivity::class, WordsActivity::class, StickersActivity::class)
        for ((menu, editor) in listOf(R.id.menu1, R.id.menu2, R.id.menu3, R.id.menu5).zip(editors)) {
            val pick = tap(main, menu)
            assertEquals("image/*", pick.type)
            shadowOf(main).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
            val opened = next(main)
            assertEquals(editor.java.name, opened.component!!.className)
            assertEquals("picture", File(opened.getStringExtra("imagePath")!!).readText())
        }
        val cancelled = tap(main, R.id.menu1)
        shadowOf(main).receiveResult(cancelled, Activity.RESULT_CANCELED, null)
        assertEquals(cancelled, next(main))
    }

    @Test
    fun refusedPermissionOffersTheSettingsInsteadOfThePicker() {
        val main = start(MainActivity::class.java)
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, tap(main, R.id.menu2).action)
        val request = shadowOf(main).lastRequestedPermission
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        click(AlertDialog.BUTTON_POSITIVE)
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next(main).action)
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, next(main).action)
    }
}
