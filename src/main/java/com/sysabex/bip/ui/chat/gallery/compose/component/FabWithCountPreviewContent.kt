/*
 * Wraps the FAB sample in BipComposeTheme, whose content lambda supplies the BipThemeScope
 * receiver that FabWithCountSampleContent requires.
 */
package com.sysabex.bip.ui.chat.gallery.compose.component

import androidx.compose.runtime.Composable
import com.sysabex.bip.theme.compose.BipComposeTheme

internal class FabWithCountPreviewContent {

    @Composable
    operator fun invoke() {
        BipComposeTheme {
            FabWithCountSampleContent()
        }
    }
}
