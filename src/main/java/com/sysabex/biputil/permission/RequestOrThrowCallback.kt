package com.sysabex.biputil.permission

import io.reactivex.Completable
import io.reactivex.CompletableSource

private class RequestOrThrowCallback(
    private val permissionHelper: RxPermissionHelper,
    private val permissions: Array<out String>,
) : (Boolean) -> CompletableSource {
    override fun invoke(isGranted: Boolean): CompletableSource {
        // The action runs on each subscription, not here; anything it throws reaches subscribers
        // as onError.
        return Completable.fromAction(
            PermissionRequestAction(
                isGranted,
                permissionHelper,
                permissions
            )
        )
    }
}

/**
 * A screen's runtime permissions as Rx streams: [requestOrThrow] completes when all are held, and otherwise asks the
 * system for them (the screen hears the answer in onRequestPermissionsResult) and fails with
 * [PermissionNotGrantedException].
 */
class RxPermissionHelper(private val activity: android.app.Activity) {

    fun requestOrThrow(vararg permissions: String): Completable =
        io.reactivex.Single.fromCallable { permissions.all { isGranted(it) } }
            .flatMapCompletable(RequestOrThrowCallback(this, permissions))

    fun request(permissions: Array<out String>) =
        androidx.core.app.ActivityCompat.requestPermissions(activity, arrayOf(*permissions), REQUEST_CODE)

    private fun isGranted(permission: String) =
        androidx.core.content.ContextCompat.checkSelfPermission(activity, permission) ==
            android.content.pm.PackageManager.PERMISSION_GRANTED

    companion object {
        const val REQUEST_CODE = 4242
    }
}
