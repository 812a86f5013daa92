/*
 * Sets the hosting activity window's navigation bar color when invoked, then picks light or dark
 * bar icons from that color's luminance.
 */
package com.sysabex.bip.theme.compose.extension

import android.app.Activity
import android.view.View
import androidx.core.graphics.ColorUtils
import androidx.core.view.WindowCompat

internal class NavigationBarColorAction(
    view: View,
    navigationBarColor: Int
) : () -> Unit {
    private val view = view
    private val navigationBarColor = navigationBarColor

    override fun invoke() {
        val context = view.context
        // Only an Activity context yields a window; any other context makes the whole action do
        // nothing.
        val window = when (context) {
            is Activity -> context.window
            else -> null
        }

        window?.let { currentWindow ->
            currentWindow.navigationBarColor = this.navigationBarColor

            // Luminance above 0.5 asks for a light bar with dark icons: white gives 1.0, so true,
            // and black gives 0.0, so false.
            WindowCompat.getInsetsController(
                currentWindow, view
            )?.isAppearanceLightNavigationBars =
                ColorUtils.calculateLuminance(this.navigationBarColor) > 0.5
        }

    }
}
