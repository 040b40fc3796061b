/*
 * Calls the listener once every requested permission is held: at once if they are already granted,
 * otherwise after a system request. If any permission is still refused, a dialog offers the app's
 * settings page and the listener is not called.
 */
package com.dorrifen.dqieor.hair.util

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions
import androidx.appcompat.app.AlertDialog

object MyPermissionsUtils {

    fun interface HavePermissionListener {
        fun havePermission()
    }

    @JvmStatic
    fun requestPermissionsTurn(activity: ComponentActivity, listener: HavePermissionListener, vararg permissions: String) {
        // A lambda, so the same check runs again against the permission state after the request.
        val granted = { permissions.all { activity.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED } }
        if (granted()) return listener.havePermission()
        var launcher: ActivityResultLauncher<Array<String>>? = null
        // Registered without a LifecycleOwner, so it can run at any time but must be unregistered
        // by hand; the callback does that first.
        launcher = activity.activityResultRegistry.register("permissions", RequestMultiplePermissions()) {
            launcher?.unregister()
            if (granted()) return@register listener.havePermission()
            AlertDialog.Builder(activity).setMessage("没有所需的权限").setNegativeButton("取消", null)
                .setPositiveButton("去设置") { _, _ ->
                    activity.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null)))
                }
                .show()
        }
        launcher.launch(arrayOf(*permissions))
    }
}
