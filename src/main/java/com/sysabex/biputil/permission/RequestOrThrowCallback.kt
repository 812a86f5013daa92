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
