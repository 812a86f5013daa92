package com.sysabex.bip.theme

import android.view.View

/** Paints [view]'s background with the theme colour [attr]. */
fun Theme.applyBackgroundColor(view: View, attr: Int) = ThemeUtils.applyBackgroundColor(this, view, attr)

/** Paints [view]'s text with the theme colour [attr]; null leaves it as it is. */
fun Theme.applyTextColor(view: View, attr: Int?) {
    if (attr != null) ThemeUtils.applyTextColor(this, view, attr)
}
