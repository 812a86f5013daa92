/*
 * Composable preview that renders ButtonPreviewData.primarySmall() inside BipTheme so the sample
 * uses the theme.
 */
package com.sysabex.bip.designsystem.button

import androidx.compose.runtime.Composable
import com.sysabex.bip.theme.compose.BipTheme

@Composable
fun PreviewButtonPrimarySmall() {
    BipTheme {
        ButtonPreviewData.primarySmall()
    }
}
