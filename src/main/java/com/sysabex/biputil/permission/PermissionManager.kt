package com.sysabex.biputil.permission

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import common.PermissionCallback
import common.PermissionRequester as StaticPermissionRequester
import java.lang.ref.WeakReference

/**
 * A screen's runtime permission requests: the callback hears at once when all are held, otherwise when the screen
 * hands the system's answer to onRequestPermissionsResult.
 */
class PermissionManager(private val activity: Activity) {
    @JvmField
    val activityRef: WeakReference<Activity> = WeakReference(activity)

    private val pending = HashMap<Int, PermissionCallback>()
    private var nextCode = 100

    fun request(callback: PermissionCallback, vararg permissions: String) {
        if (permissions.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }) {
            callback.onGranted()
            return
        }
        val code = nextCode++
        pending[code] = callback
        ActivityCompat.requestPermissions(activity, arrayOf(*permissions), code)
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Requests made through common.PermissionRequester wait there.
        val callback = pending.remove(requestCode) ?: return StaticPermissionRequester.onResult(requestCode, grantResults)
        when {
            grantResults.isEmpty() -> callback.onDismissed()
            grantResults.all { it == PackageManager.PERMISSION_GRANTED } -> callback.onGranted()
            else -> callback.onDenied()
        }
    }

    companion object {
        const val RECEIVE_SMS = Manifest.permission.RECEIVE_SMS
    }
}

/** A screen that asks for permissions through its manager. */
interface PermissionRequester {
    val permissionManager: PermissionManager
}

/** Permission groups the screens ask for together. */
object PermissionConstants {
    @JvmField
    val MEDIA_PERMISSIONS = arrayOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)

    @JvmField
    val PHONE_PERMISSIONS = arrayOf(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS,
        Manifest.permission.READ_CALL_LOG, Manifest.permission.ANSWER_PHONE_CALLS)
}
