package com.sysabex.bip.ui.settings.onlinestatus.userlist

import android.view.View
import androidx.appcompat.view.ActionMode
import com.sysabex.bip.R
import com.sysabex.bip.theme.Theme

/** The views of an open search action mode (its bar). */
internal fun forEachActionModeView(mode: ActionMode, block: (View) -> Unit) = ActionModeHelper.doOnActionBarView(mode, block)

/** Paints the search bar with the theme's header colour. */
internal fun applyThemeToActionModeView(theme: Theme, view: View) = view.setBackgroundColor(theme.getColor(R.attr.themeHeaderBackground))
