package com.sysabex.bip.ui.base

import com.sysabex.bip.BipApplication
import com.sysabex.bip.theme.components.BipThemeFragment
import io.reactivex.disposables.CompositeDisposable

/** Base of the app's main fragments. */
abstract class BipFragment : BipThemeFragment() {

    /** The fragment's subscriptions, ended with it. */
    @JvmField
    val compositeDisposable = CompositeDisposable()

    /** The same subscriptions, as the Java pages reach them. */
    @JvmField
    val disposables = compositeDisposable

    /** Asks for runtime permissions on the fragment's behalf (set once it is attached to its activity). */
    @JvmField
    var permissionManager: com.sysabex.biputil.permission.PermissionManager? = null

    override fun onAttach(context: android.content.Context) {
        super.onAttach(context)
        if (context is android.app.Activity) {
            // The host's own manager where it has one: the system hands the answers to the activity, which passes them there.
            permissionManager = (context as? BaseFragmentActivity)?.permissionHelper()
                ?: com.sysabex.biputil.permission.PermissionManager(context)
        }
    }

    /** The application graph, as the media viewer's pages call it. */
    fun appComponent(): Any = appComponent

    /** The application graph the fragment injects from. */
    val appComponent: Any
        get() = (requireContext().applicationContext as BipApplication).appComponent

    /** The same graph under its typed name, as the fragments inject from it. */
    fun getApplicationComponent(): o.AppComponent = (requireContext().applicationContext as BipApplication).appComponent

    /** The graph as the send-money pages take it (they inject nothing from it). */
    fun getFragmentComponent(): o.AppComponent = getApplicationComponent()

    /** The application graph, for the caller to cast to the part it reads. */
    fun getComponent(): Any = appComponent

    /** Runs [block] only while the fragment is added and has its view. */
    fun runSafely(block: () -> Unit) {
        if (isAdded && view != null) block()
    }

    /** A view of the screen painted with the app theme, now and on each theme the screen applies. */
    fun applyTheme(view: com.sysabex.bip.theme.components.Themeable) = addThemeable(view)

    /** The fragment's image requests (Glide, tied to the fragment's life). */
    val imageLoader: com.bumptech.glide.RequestManager
        get() = com.bumptech.glide.Glide.with(this)

    private val themeListeners = ArrayList<o.BipTheme.ThemeListener>()

    /** A part painted with the app theme now and on each theme the screen applies. */
    fun registerThemeListener(listener: o.BipTheme.ThemeListener) {
        themeListeners += listener
        listener.applyTheme(com.sysabex.bip.theme.ThemeManager.getCurrentTheme())
    }

    override fun applyTheme(theme: com.sysabex.bip.theme.Theme) {
        super.applyTheme(theme)
        if (theme is o.BipTheme) applyTheme(theme)
    }

    /** Paints the page with the app theme (its registered theme listeners included). */
    /** The theme as the older chat list hands it on (a ThemeContext): applied when it is a Theme. */
    open fun applyTheme(theme: common.ThemeContext) {
        if (theme is com.sysabex.bip.theme.Theme) applyTheme(theme)
    }

    open fun applyTheme(theme: o.BipTheme) {
        themeListeners.forEach { it.applyTheme(theme) }
    }

    /** Asks the screen for the permissions; the answer goes to [listener]. */
    fun checkPermissions(listener: common.PermissionListener, vararg permissions: String) {
        (permissionManager ?: com.sysabex.biputil.permission.PermissionManager(requireActivity()))
            .requestPermission(listener, *permissions)
    }

    override fun onDestroy() {
        compositeDisposable.clear()
        super.onDestroy()
    }

    /** The app's graph the pages take their factories from. */
    fun component(): o.AppComponent = (requireActivity().application as com.sysabex.bip.BipApplication).appComponent()
}
