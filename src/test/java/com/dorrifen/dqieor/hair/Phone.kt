package com.dorrifen.dqieor.hair

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.qmuiteam.qmui.qqface.QMUIQQFaceView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.shadows.ShadowDialog

/** The README's start: does a phone's part, starting the manifest's launcher activity, and prints the screen that shows. */
@RunWith(RobolectricTestRunner::class)
class Phone {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Robolectric.buildActivity(Class.forName(launch.component!!.className) as Class<Activity>, launch).setup().get()
        println("screen: ${activity.javaClass.name}, title: ${activity.title}")
        print(activity.window.decorView)
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { print(it.window!!.decorView) }
    }

    private fun print(view: View) {
        val text = (view as? TextView)?.text ?: (view as? QMUIQQFaceView)?.text
        if (view.isShown && !text.isNullOrEmpty()) println("  $text")
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i))
    }
}
