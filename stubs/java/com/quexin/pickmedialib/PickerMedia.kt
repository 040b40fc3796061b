/* Stand-in for pickmedialib: the system's picker; the pick is copied to the cache. */
package com.quexin.pickmedialib

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import java.io.File

class PickerMediaParameter {

    internal var type = "*/*"
    internal var requestCode = 0

    fun picture() = apply { type = "image/*" }

    fun requestCode(requestCode: Int) = apply { this.requestCode = requestCode }
}

class PickerMediaResutl(val requestCode: Int, val resultData: List<Media>) {

    val isPicker get() = resultData.isNotEmpty()

    class Media(val path: String)
}

class PickerMediaContract : ActivityResultContract<PickerMediaParameter, PickerMediaResutl>() {

    private lateinit var context: Context
    private var requestCode = 0

    override fun createIntent(context: Context, input: PickerMediaParameter): Intent {
        this.context = context.applicationContext
        requestCode = input.requestCode
        return Intent(Intent.ACTION_GET_CONTENT).setType(input.type)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): PickerMediaResutl {
        val file = File(context.cacheDir, "picked${System.currentTimeMillis()}")
        val picked = resultCode == Activity.RESULT_OK && runCatching {
            context.contentResolver.openInputStream(intent!!.data!!)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
        }.isSuccess
        return PickerMediaResutl(requestCode, if (picked) listOf(PickerMediaResutl.Media(file.path)) else emptyList())
    }
}
