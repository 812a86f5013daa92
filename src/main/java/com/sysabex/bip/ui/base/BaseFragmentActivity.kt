package com.sysabex.bip.ui.base

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import com.sysabex.core_ui.passcode.BipPasscodeActivity
import common.ImosServiceProvider
import com.sysabex.biputil.permission.PermissionManager
import io.reactivex.disposables.CompositeDisposable

/** Base of the app's main screens: themed and behind the passcode lock. */
abstract class BaseFragmentActivity : BipPasscodeActivity() {

    /** Subscriptions that end with the screen. */
    open val disposables = CompositeDisposable()

    /** Subscriptions tied to the screen's life, ended with it. */
    val lifecycleDisposables = CompositeDisposable()

    /** The account server, as the registration screens reach it. */
    val imosPresenter: ImosServiceProvider by lazy { ImosServiceProvider(applicationContext) }

    private val permissionManager: PermissionManager by lazy { PermissionManager(this) }

    val activityContext: Context get() = this

    val hostActivity: Activity get() = this

    /** A full-screen screen hides the status bar. */
    open fun isFullscreen(): Boolean = false

    /** Whether the screen hides its action bar. */
    open fun isActionBarHidden(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isFullscreen()) window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        if (isActionBarHidden()) supportActionBar?.hide()
    }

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
        lifecycleDisposables.dispose()
        super.onDestroy()
    }
}
