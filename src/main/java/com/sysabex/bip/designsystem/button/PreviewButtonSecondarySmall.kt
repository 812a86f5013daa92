/*
 * Composable preview that renders ButtonPreviewData.secondarySmall() inside BipTheme so the sample
 * uses the theme.
 */
package com.sysabex.bip.designsystem.button

import androidx.compose.runtime.Composable
import com.sysabex.bip.theme.compose.BipTheme

@Composable
fun PreviewButtonSecondarySmall() {
    BipTheme {
        ButtonPreviewData.secondarySmall()
    }
}
