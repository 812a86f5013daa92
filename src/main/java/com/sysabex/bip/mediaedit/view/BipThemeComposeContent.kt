package com.sysabex.bip.mediaedit.view

import androidx.compose.runtime.Composable
import com.sysabex.bip.theme.compose.extension.BipThemeScope

/** A piece of the media editor's compose content drawn in the app's theme. */
interface BipThemeComposeContent {
    @Composable
    fun BipThemeScope.invoke()
}
