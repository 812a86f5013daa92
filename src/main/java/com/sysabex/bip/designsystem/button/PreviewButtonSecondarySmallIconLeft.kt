/*
 * Composable preview that shows ButtonPreviewData.secondarySmallIconLeft() wrapped in BipTheme so
 * theme values apply.
 */
package com.sysabex.bip.designsystem.button

import androidx.compose.runtime.Composable
import com.sysabex.bip.theme.compose.BipTheme

@Composable
fun PreviewButtonSecondarySmallIconLeft() {
    BipTheme {
        ButtonPreviewData.secondarySmallIconLeft()
    }
}
