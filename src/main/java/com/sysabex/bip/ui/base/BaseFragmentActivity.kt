package com.sysabex.bip.ui.base

import android.content.Context
import com.sysabex.core_ui.passcode.BipPasscodeActivity
import common.ImosServiceProvider
import common.PermissionManager
import io.reactivex.disposables.CompositeDisposable

/** Base of the app's main screens: themed and behind the passcode lock. */
abstract class BaseFragmentActivity : BipPasscodeActivity() {

    /** Subscriptions that end with the screen. */
    val disposables = CompositeDisposable()

    /** The account server, as the registration screens reach it. */
    val imosPresenter: ImosServiceProvider by lazy { ImosServiceProvider(applicationContext) }

    private val permissionManager: PermissionManager by lazy { PermissionManager(this) }

    val activityContext: Context get() = this

    /** The permission requests of this screen; their answers come back through onRequestPermissionsResult. */
    fun permissionHelper(): PermissionManager = permissionManager

    open fun isFinishAllowed(): Boolean = true

    open fun isRetryBlocked(): Boolean = false

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }
}
