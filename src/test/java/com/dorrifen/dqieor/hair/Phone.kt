package com.dorrifen.dqieor.hair

import android.app.Activity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The README's start: does a phone's part, starting the manifest's launcher activity, and prints the screen that shows. */
@RunWith(RobolectricTestRunner::class)
class Phone {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Robolectric.buildActivity(Class.forName(launch.component!!.className) as Class<Activity>, launch).setup().get()
        println("screen: ${activity.javaClass.name}, title: ${activity.title}\n${shadowOf(activity.window.decorView).innerText()}")
        ShadowDialog.getLatestDialog()?.let { println(shadowOf(it.window!!.decorView).innerText()) }
    }
}
