/*
 * Shows FabWithCount with the fixed count "2" and a bare Modifier; it can be called only where a
 * BipThemeScope receiver is available.
 */
package com.sysabex.bip.ui.chat.gallery.compose.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.sysabex.bip.theme.compose.extension.BipThemeScope

@Composable
fun BipThemeScope.FabWithCountSampleContent() {
    FabWithCount(number = "2", modifier = Modifier)
}
