package com.sysabex.biputil.permission

import io.reactivex.functions.Action

/** Permissions that were not held when a stream needed them; the system has been asked for them. */
class PermissionNotGrantedException(val permissions: List<String>) :
    Exception("permissions not granted: " + permissions.joinToString())

/** Runs as a stream is subscribed: nothing when the permissions are held, else asks for them and fails. */
class PermissionRequestAction(
    private val isGranted: Boolean,
    private val permissionHelper: RxPermissionHelper,
    private val permissions: Array<out String>,
) : Action {
    override fun run() {
        if (!isGranted) {
            permissionHelper.request(permissions)
            throw PermissionNotGrantedException(permissions.toList())
        }
    }
}
