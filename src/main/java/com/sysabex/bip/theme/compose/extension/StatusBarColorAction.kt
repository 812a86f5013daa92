/*
 * Sets the activity window's status bar color when invoked and chooses icon contrast from that
 * color's luminance.
 */
package com.sysabex.bip.theme.compose.extension

import android.app.Activity
import android.view.View
import androidx.core.graphics.ColorUtils
import androidx.core.view.WindowCompat

internal class StatusBarColorAction(view: View, statusBarColor: Int) : () -> Unit {
    private val view = view
    private val statusBarColor = statusBarColor

    override fun invoke() {
        val context = view.context
        // Non-Activity contexts give a null window, so nothing is changed.
        val window = when (context) {
            is Activity -> context.window
            else -> null
        }

        window?.let { currentWindow ->
            currentWindow.statusBarColor = statusBarColor

            // Luminance above 0.5, such as white at 1.0, asks for light status bars with dark
            // icons; exactly 0.5 counts as dark.
            WindowCompat.getInsetsController(
                currentWindow, view
            )?.isAppearanceLightStatusBars =
                ColorUtils.calculateLuminance(statusBarColor) > 0.5
        }
    }

}
