package com.sysabex.bip.theme.components

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.sysabex.bip.theme.Theme
import com.sysabex.bip.theme.ThemeManager

/** Base of the themed fragments: once the view is made it is painted with the current app theme. */
abstract class BipThemeFragment : Fragment() {

    private val themeables = ArrayList<Themeable>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val theme = ThemeManager.getCurrentTheme()
        applyTheme(theme)
        onApplyTheme(theme)
        onApplyTheme(theme as Theme)
    }

    /** The same painting step, as the pages that take the plain theme override it. */
    open fun onApplyTheme(theme: Theme) {
    }

    /** Paints the screen's own views with the theme (the themeables added so far included). */
    open fun onApplyTheme(theme: o.BipTheme) {
        themeables.forEach { it.applyTheme(theme) }
    }

    /** A part of the screen painted with the theme from now on. */
    fun addThemeable(item: Themeable) {
        themeables.add(item)
        item.applyTheme(ThemeManager.getCurrentTheme())
    }

    open fun applyTheme(theme: Theme) {
    }

    /** A themed button painted again when the theme changes. */
    fun addThemedView(view: com.sysabex.bip.theme.widgets.BipThemeButton) {
        addThemeable(object : Themeable {
            override fun applyTheme(theme: o.BipTheme) = view.applyTheme(theme as Theme)
        })
    }

    /** A list adapter whose rows are painted again when the theme changes. */
    fun registerThemeAdapter(adapter: androidx.recyclerview.widget.RecyclerView.Adapter<*>) {
        addThemeable(object : Themeable {
            override fun applyTheme(theme: o.BipTheme) = adapter.notifyDataSetChanged()
        })
    }

    /** A map view painted with the app's theme (its map style) from now on. */
    fun registerView(view: com.sysabex.bip.location.ui.core.view.LocationMapView) {
        addThemeable(object : Themeable {
            override fun applyTheme(theme: o.BipTheme) = view.applyTheme(theme)
        })
    }

    /** [registerThemeAdapter] under the name the location sheet calls. */
    fun registerThemeComponent(adapter: androidx.recyclerview.widget.RecyclerView.Adapter<*>) = registerThemeAdapter(adapter)

    /** A back arrow that points the way back in right-to-left layouts too (mirrored there). */
    fun setupBackButton(button: View) {
        button.scaleX = if (button.layoutDirection == View.LAYOUT_DIRECTION_RTL) -1f else 1f
    }

    /** [setupBackButton] under the name the "see all" page calls. */
    fun registerBackButton(button: View) = setupBackButton(button)

    /** What tells the screen of theme changes (the app's theme manager). */
    var themeController: Any? = null

    /** Called when the app's theme changes while the screen is shown. */
    open fun onThemeChanged(theme: o.BipTheme) {
    }

    /** The same, for the screens that take the plain theme. */
    open fun onThemeChanged(theme: Theme) {
    }

    /** The view kept above the soft keyboard (scrolled into sight when the keyboard opens). */
    var keyboardAnchorView: View? = null
        private set

    fun setKeyboardAnchorView(view: View) {
        keyboardAnchorView = view
    }

    private var progressDialog: android.app.Dialog? = null

    /** The screen's progress dialog (a spinner), made on first use; null while the fragment has no context. */
    // Named so on the JVM because the older chat list (ConversationsFragment) has its own Java getProgressDialog().
    @JvmName("getThemeProgressDialog")
    fun getProgressDialog(): android.app.Dialog? {
        if (progressDialog == null) {
            progressDialog = context?.let { com.sysabex.bip.theme.dialogs.BipThemeProgressDialog(it, this) }
        }
        return progressDialog
    }

    /** Shows the screen's progress while [loading], hides it after. */
    fun showLoading(loading: Boolean) = setLoading(loading)

    open fun setLoading(loading: Boolean) {
        if (loading) getProgressDialog()?.show() else getProgressDialog()?.dismiss()
    }
}

/** Something painted with the app theme. */
interface Themeable {
    fun applyTheme(theme: o.BipTheme)
}
