/*
 * Shows a consent dialog until the user agrees once, then runs the splash ad and opens
 * MainActivity. Agreement is stored as "agreed" in the "launcher" preferences only from the
 * positive button, and refusing just finishes, so the dialog returns on the next launch. Both
 * paths go through showSplash, whose ad-close callback starts MainActivity and finishes this
 * screen.
 */
package com.dorrifen.dqieor.hair.activity

import ad.AdService
import android.content.Intent
import android.text.*
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.*
import androidx.appcompat.app.AlertDialog
import com.dorrifen.dqieor.hair.R
import com.dorrifen.dqieor.hair.base.BaseActivity

class LauncherActivity : BaseActivity() {

    @JvmField
    var mSplashContainer: FrameLayout? = null

    override fun getContentViewId() = R.layout.activity_launcher

    override fun init() {
        val preferences = getSharedPreferences("launcher", MODE_PRIVATE)
        if (preferences.getBoolean("agreed", false)) return showSplash()
        val message = SpannableString("请阅读并同意《隐私政策》和《用户协议》")
        // Start offsets of 《隐私政策》 (chars 6–11) and 《用户协议》 (chars 13–18); each span is 6 chars
        // including brackets, so rewording the message means recomputing them.
        for ((start, type) in listOf(6 to PrivacyActivity.ShowPolicy, 13 to PrivacyActivity.ShowUserAgreement)) {
            message.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) = PrivacyActivity.showRule(this@LauncherActivity, type)
            }, start, start + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // The dialog can't be cancelled, so only its two buttons leave it; after show() its
        // message view gets LinkMovementMethod, without which the spans would not react to taps.
        AlertDialog.Builder(this).setMessage(message).setCancelable(false)
            .setPositiveButton("同意") { _, _ ->
                preferences.edit().putBoolean("agreed", true).apply()
                showSplash()
            }
            .setNegativeButton("不同意") { _, _ -> finish() }
            .show().findViewById<TextView>(android.R.id.message)?.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun showSplash() = AdService.show(this, mSplashContainer) {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }
}
