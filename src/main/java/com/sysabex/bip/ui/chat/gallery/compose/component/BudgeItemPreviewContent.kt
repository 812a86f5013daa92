/*
 * Wraps the badge sample in BipComposeTheme, whose content lambda supplies the BipThemeScope
 * receiver that BadgeItemSampleContent requires.
 */
package com.sysabex.bip.ui.chat.gallery.compose.component

import androidx.compose.runtime.Composable
import com.sysabex.bip.theme.compose.BipComposeTheme

internal class BudgeItemPreviewContent {

    @Composable
    operator fun invoke() {
        BipComposeTheme {
            BadgeItemSampleContent()
        }
    }
}
