package com.sysabex.bip.ui.base

import com.sysabex.bip.BipApplication
import com.sysabex.bip.theme.components.BipThemeFragment
import shared.DisposableBag

/** Base of the app's main fragments. */
abstract class BipFragment : BipThemeFragment() {

    /** The fragment's subscriptions, ended with it. */
    @JvmField
    val compositeDisposable = DisposableBag()

    /** The application graph the fragment injects from. */
    val appComponent: Any
        get() = (requireContext().applicationContext as BipApplication).appComponent

    /** The same graph under its typed name, as the fragments inject from it. */
    fun getApplicationComponent(): o.AppComponent = (requireContext().applicationContext as BipApplication).appComponent

    /** The application graph, for the caller to cast to the part it reads. */
    fun getComponent(): Any = appComponent

    /** Runs [block] only while the fragment is added and has its view. */
    fun runSafely(block: () -> Unit) {
        if (isAdded && view != null) block()
    }

    override fun onDestroy() {
        compositeDisposable.clear()
        super.onDestroy()
    }
}
