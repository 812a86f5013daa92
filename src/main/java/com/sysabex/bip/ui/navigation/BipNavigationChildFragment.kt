package com.sysabex.bip.ui.navigation

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import com.sysabex.bip.theme.Theme
import com.sysabex.bip.ui.base.BipFragment
import o.BackPressHandler

/**
 * Base of the fragments shown as a tab of the main screen (RecentsFragment). The host asks it for its floating
 * action buttons and menu items and tells it of taps, reselection, back presses and hiding; its subscriptions
 * end with it. Its subclasses called some hooks by other names (configureFabButtons, actionIds/onActionSelected,
 * getChildren, handleBackPressed/onBackPressed); they now override these.
 */
abstract class BipNavigationChildFragment : BipFragment(), NavigationCallbacks, BackPressHandler {

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        @Suppress("DEPRECATION")
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissionManager?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /** Asks for [permissions] through the tab's manager; nothing is asked before the tab is attached. */
    fun checkPermissions(callback: common.PermissionCallback, vararg permissions: String) {
        permissionManager?.request(callback, *permissions)
    }

    /** The theme attribute of the line under the tab's header (0: the theme's own). */
    open fun getThemeDividerAttr(): Int = 0

    /** Dresses [view] as the page's main button: the theme's action colour behind it (white text on a text view). */
    fun applyPrimaryButtonStyle(view: View) {
        val theme = com.sysabex.bip.theme.ThemeManager.instance.getCurrentTheme()
        com.sysabex.bip.theme.ThemeUtils.applyBackgroundTint(theme, view, com.sysabex.bip.R.attr.themeActionColor)
        (view as? android.widget.TextView)?.setTextColor(android.graphics.Color.WHITE)
    }

    /** Shows, hides and dresses the host's floating action buttons for this tab. */
    open fun updateFabs(fabs: ArrayList<*>) {
    }

    /** The tab's icon (0: none). */
    open fun getIconRes(): Int = 0

    /** The tab's icon was tapped. */
    open fun onIconClick(view: View) {
    }

    /** The menu items this tab puts in the host's toolbar. */
    open fun getMenuItemIds(): List<Int> = emptyList()

    /** A menu item of the host's toolbar was tapped; true when this tab handled it. */
    open fun onMenuItemSelected(menuItemId: Int): Boolean = false

    /** The fragments this tab holds inside it. */
    open fun getChildFragments(): List<*> = emptyList<Any>()

    /** The back press reaches the shown tab first (BiPActivity); true when the tab handled it. */
    override fun handleBackPress(): Boolean = false

    /** The tab's banner hooks: the banner ids it shows, whether it has a banner at all, and its banner request. */
    open fun getBannerIds(): List<Int> = emptyList()

    open fun isAvailable(context: Context): Boolean = false

    open fun loadAds(context: Context, listener: common.AdCallbacks.Banner.Listener) {
    }

    /** The page of this tab that is shown, when the tab has pages. */
    open fun getCurrentFragment(): Fragment? = null

    /** The tab was hidden. */
    open fun onBecameInvisible() {
    }

    override fun onNavigationReselected() {
    }

    override fun onFabClicked(v: View) {
    }

    /** The app's theme changed while the tab is shown. */
    override fun onThemeChanged(theme: Theme) {
    }

    override fun onThemeChanged(theme: o.BipTheme) {
        onThemeChanged(theme as Theme)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            onBecameInvisible()
        }
    }

    override fun onDestroy() {
        compositeDisposable.clear()
        super.onDestroy()
    }
}
