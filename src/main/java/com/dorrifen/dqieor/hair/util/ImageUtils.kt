/*
 * Bitmap helpers: one decodes a file downsampled toward a target size, and the other flattens
 * stacked views into a timestamped PNG in the public Pictures folder and returns its path.
 */
package com.dorrifen.dqieor.hair.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.os.Environment
import android.view.View
import java.io.File
import java.io.FileOutputStream

object ImageUtils {

    @JvmStatic
    fun getBitmapBySimpleSize(path: String, width: Int, height: Int): Bitmap? {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, options)
        // Uses the smaller whole ratio, at least 1: a 4000×3000 file for a 1000×1000 target gives
        // min(4, 3) = 3. A zero target size throws ArithmeticException.
        options.inSampleSize = maxOf(1, minOf(options.outWidth / width, options.outHeight / height))
        options.inJustDecodeBounds = false
        return BitmapFactory.decodeFile(path, options)
    }

    fun saveLayers(vararg layers: View): String {
        // The first view sets the canvas size, and each later view draws at the origin over the
        // earlier ones.
        val bitmap = Bitmap.createBitmap(layers[0].width, layers[0].height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        layers.forEach { it.draw(canvas) }
        val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).apply { mkdirs() }
        val file = File(dir, "${System.currentTimeMillis()}.png")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.path
    }
}
