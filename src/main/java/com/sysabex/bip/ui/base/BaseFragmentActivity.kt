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
abstract class BaseFragmentActivity : BipPasscodeActivity(), common.ProgressHost {

    /** Subscriptions that end with the screen. */
    open val disposables = CompositeDisposable()

    /** Subscriptions tied to the screen's life, ended with it. */
    val lifecycleDisposables = CompositeDisposable()

    /** The account server, as the registration screens reach it. */
    @JvmField
    val imosPresenter = ImosServiceProvider(this)

    private val permissionManager: o.PermissionChecker by lazy { o.PermissionChecker(this) }

    val activityContext: Context get() = this

    /** The screen itself, for helpers that need an Activity (read as a field by the Java screens). */
    @JvmField
    val hostActivity: Activity = this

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

    /** Subscriptions of the screen as the Java screens add them; ended with it. */
    @JvmField
    val compositeDisposable = CompositeDisposable()

    /** The screen's view of the app data (message store state, backup state). */
    @JvmField
    val appDataHolder = AppDataHolder()

    /** The signed-in account, from the graph (set by the screen's injection). */
    @JvmField
    var appAuth: o.ImosPresenter? = null

    /** A group join from a link is under way, and whether the user was removed from that group before. */
    @JvmField
    var iJoinedByLink = false

    @JvmField
    var isKickedUserTryToRejoin = false

    private var progressDialog: android.app.ProgressDialog? = null

    fun getPermissionHelper(): PermissionManager = permissionManager

    /** The graph the screens inject from. */
    fun getAppComponent(): Any = (application as com.sysabex.bip.BipApplication).appComponent

    /** What the screen's helpers act on: the screen itself. */
    fun getActivityHelper(): Any = this

    /** The screen finished onCreate: logged with the time since the app started. */
    open fun onCreateCompleted() {
        common.Logger.i(javaClass.simpleName, "created " + (System.currentTimeMillis() - com.sysabex.bip.BipApplication.i) + " ms after app start")
    }

    /** The emergency page when the screen shows one. */
    open fun getEmergencyView(): o.EmergencyView? = null

    /** The theme attribute the screen's header is painted with. */
    open fun getThemeHeaderBackground(): Int = o.ThemeAttributes.themeHeaderBackground

    /** The screen's permission requests under the name the profile step uses. */
    fun getPermissionChecker(): o.PermissionChecker = permissionManager

    /** A blocking progress indicator, under the name the profile step uses. */
    fun setProgressVisible(visible: Boolean) = showProgress(visible)

    /** Whether the screen needs the messaging session; screens that do override this. */
    open fun requiresSession(): Boolean = false

    open fun onSessionStarted() {
    }

    open fun onSessionEnded() {
    }

    /** A registration step of this screen is done (the profile step reports this once its profile is shown). */
    open fun onStepCompleted() {
        common.Logger.i(javaClass.simpleName, "step completed")
    }

    @Suppress("DEPRECATION")
    override fun showProgress(visible: Boolean) {
        if (visible) {
            if (progressDialog == null) progressDialog = android.app.ProgressDialog.show(this, null, null, true, false)
        } else {
            progressDialog?.dismiss()
            progressDialog = null
        }
    }

    override fun onDestroy() {
        compositeDisposable.dispose()
        progressDialog?.dismiss()
        disposables.dispose()
        lifecycleDisposables.dispose()
        super.onDestroy()
    }
}
