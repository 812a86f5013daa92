/*
 * When invoked with true, it requests write access to external storage through the permission
 * manager's activity. The outcome goes to a StorageMigrationCallback built from the same
 * application and activity reference. When invoked with false, it does nothing.
 */
package com.sysabex.bip.utils

import android.Manifest
import android.app.Activity
import android.app.Application
import com.sysabex.bip.ui.base.BaseFragmentActivity
import com.sysabex.biputil.permission.PermissionHelper
import java.lang.ref.WeakReference

private class StorageMigrationPermissionCallback(
    private val app: Application,
    private val activityRef: WeakReference<BaseFragmentActivity>
) : (Boolean) -> Unit {

    override fun invoke(granted: Boolean) {
        if (granted) {
            // The weak reference does not keep the activity alive, so the request is skipped once
            // the activity is collected or when it has no permission manager.
            val activity = activityRef.get() ?: return
            val permissionManager = activity.getPermissionManager() ?: return
            permissionManager.let { pm ->
                PermissionHelper.requestPermissions(
                    pm.activityRef.get() as Activity?,
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    StorageMigrationCallback(app, activityRef),
                    true
                )
            }
        }
    }
}
