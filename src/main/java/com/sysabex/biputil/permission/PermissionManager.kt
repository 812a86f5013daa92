package com.sysabex.biputil.permission

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import common.PermissionCallback
import common.PermissionRequester as StaticPermissionRequester
import java.lang.ref.WeakReference

/**
 * A screen's runtime permission requests: the callback hears at once when all are held, otherwise when the screen
 * hands the system's answer to onRequestPermissionsResult. The static checks say whether permissions are held.
 */
open class PermissionManager(private val activity: Activity) {
    @JvmField
    val activityRef: WeakReference<Activity> = WeakReference(activity)

    /** The same reference, read as a field by the older number screen. */
    @JvmField
    val activityReference: WeakReference<Activity> = activityRef

    /** [activityRef] under the name the status tab reads. */
    val reference: WeakReference<Activity> get() = activityRef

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

    /** [request] under the name the tab screens call. */
    fun requestPermissions(callback: PermissionCallback, vararg permissions: String) = request(callback, *permissions)

    /** [onRequestPermissionsResult] under the name the number call-type dialog calls. */
    /** [onRequestPermissionsResult] under the name the services list calls. */
    open fun handlePermissionResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) =
        onRequestPermissionsResult(requestCode, permissions, grantResults)

    fun handlePermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) =
        onRequestPermissionsResult(requestCode, permissions, grantResults)

    /** [onRequestPermissionsResult] under the name the call screens call. */
    open fun handleResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) =
        onRequestPermissionsResult(requestCode, permissions, grantResults)

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Requests made through common.PermissionRequester wait there.
        val callback = pending.remove(requestCode) ?: return StaticPermissionRequester.onResult(requestCode, grantResults)
        when {
            grantResults.isEmpty() -> callback.onDismissed()
            grantResults.all { it == PackageManager.PERMISSION_GRANTED } -> callback.onGranted()
            permissions.indices.any {
                grantResults.getOrNull(it) != PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[it])
            } -> callback.onRationale()
            else -> callback.onDenied()
        }
    }

    /** Asks for the permissions; with none named, for the contact permissions the list screens need. */
    fun requestPermission(callback: PermissionCallback, vararg permissions: String) {
        if (permissions.isEmpty()) request(callback, *PermissionConstants.CONTACTS) else request(callback, *permissions)
    }

    companion object {
        const val RECEIVE_SMS = Manifest.permission.RECEIVE_SMS

        /** An answer to a request made without a screen's manager (StaticPermissionRequester's). */
        fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) =
            StaticPermissionRequester.onResult(requestCode, grantResults)

        @JvmStatic
        fun hasPermission(context: Context?, permission: String): Boolean =
            context != null && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

        @JvmStatic
        fun isGranted(context: Context?, permission: String): Boolean = hasPermission(context, permission)

        @JvmStatic
        fun hasPermissions(context: Context?, vararg permissions: String): Boolean =
            permissions.all { hasPermission(context, it) }

        /** The contact list permission (reading contacts), which the lists' contact features rest on. */
        @JvmStatic
        fun isPermissionGranted(context: Context?): Boolean = hasPermission(context, Manifest.permission.READ_CONTACTS)

        @JvmStatic
        fun hasRequiredPermissions(context: Context?): Boolean = isPermissionGranted(context)

        @JvmStatic
        fun hasLocationPermission(context: Context?): Boolean =
            hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ||
                hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)

        @JvmStatic
        fun hasGalleryPermission(context: Context?): Boolean =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                hasPermission(context, Manifest.permission.READ_MEDIA_IMAGES)
            } else {
                hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
            }

        @JvmStatic
        fun hasSmsPermission(context: Context?): Boolean =
            hasPermissions(context, Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS)
    }
}

/** A screen that asks for permissions through its manager. */
interface PermissionRequester : common.ProviderInterface {
    /** The screen's manager; by default a new one for each ask (as the call screens hand out). */
    val permissionManager: PermissionManager get() = getPermissionHelper()

    override fun getActivity(): Activity

    /** Whether the screen cannot work without its permissions. */
    fun isPermissionRequired(): Boolean = false

    fun getPermissionHelper(): PermissionManager = PermissionManager(getActivity())
}

/** Permission groups the screens ask for together. */
object PermissionConstants {
    @JvmField
    val MEDIA_PERMISSIONS = arrayOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)

    @JvmField
    val PHONE_PERMISSIONS = arrayOf(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS,
        Manifest.permission.READ_CALL_LOG, Manifest.permission.ANSWER_PHONE_CALLS)

    @JvmField
    val MEDIA = MEDIA_PERMISSIONS

    @JvmField
    val CONTACTS = arrayOf(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)

    @JvmField
    val CONTACTS_PERMISSIONS = CONTACTS

    @JvmField
    val SMS_PERMISSIONS = arrayOf(Manifest.permission.READ_SMS, Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS)

    @JvmField
    val CALL_PERMISSIONS = arrayOf(Manifest.permission.RECORD_AUDIO)

    @JvmField
    val VOIP_CALL_PERMISSIONS = CALL_PERMISSIONS

    @JvmField
    val VIDEO_CALL = arrayOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)

    @JvmField
    val VIDEO_CALL_PERMISSIONS = VIDEO_CALL

    @JvmField
    val videoCallPermissions = VIDEO_CALL

    /** Bluetooth chat: the runtime Bluetooth permissions from Android 12, location before (scans need it). */
    @JvmField
    val BLUETOOTH = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        arrayOf(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE)
    } else {
        arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    @JvmField
    val BLUETOOTH_PERMISSIONS = BLUETOOTH

    @JvmField
    val BLUETOOTH_SCAN_PERMISSIONS = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
    } else {
        arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    @JvmField
    val scanPermissions = BLUETOOTH_SCAN_PERMISSIONS
}
