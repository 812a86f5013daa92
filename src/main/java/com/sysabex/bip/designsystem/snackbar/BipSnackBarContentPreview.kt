/*
 * Preview entry point that renders BipSnackBarPreviewData.content inside AppThemeWrapper.
 */
package com.sysabex.bip.designsystem.snackbar

import androidx.compose.runtime.Composable
import com.sysabex.bip.theme.compose.AppThemeWrapper

@Composable
fun BipSnackBarContentPreview() {
    AppThemeWrapper(BipSnackBarPreviewData.content)
}
