package com.sysabex.bip.ui.base

import android.os.Bundle
import android.util.TypedValue
import android.content.Context
import com.sysabex.bip.core.analytics.api.AnalyticsTracker
import com.sysabex.bip.theme.components.BipThemeActivity
import dagger.Lazy
import io.reactivex.disposables.CompositeDisposable

/** Base of the plain themed screens: the status bar takes the colour the screen names. */
abstract class BipBaseActivity : BipThemeActivity() {

    /** The screen's subscriptions, cleared when it is destroyed. */
    val compositeDisposable = CompositeDisposable()

    /** The application context the screen injects from the graph. */
    var injectedDependency: Context? = null

    /** The analytics tracker, made on first use. */
    var lazyDependency: Lazy<AnalyticsTracker>? = null

    /** The theme attribute of the status bar's colour (0: the theme's own). */
    open fun getStatusBarColor(): Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val attr = getStatusBarColor()
        val value = TypedValue()
        if (attr != 0 && theme.resolveAttribute(attr, value, true)) {
            window.statusBarColor = value.data
        }
    }

    /** Logs an analytics event of the screen. */
    fun logEvent(event: String) = o.AudioDeviceHelper.logEvent(event, this)

    override fun onDestroy() {
        compositeDisposable.clear()
        super.onDestroy()
    }
}
