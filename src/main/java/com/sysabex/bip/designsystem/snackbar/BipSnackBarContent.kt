/*
 * Shows a sample snackbar with fixed message and action text, the short duration, and empty action
 * and dismiss callbacks.
 */
package com.sysabex.bip.designsystem.snackbar

import androidx.compose.runtime.Composable
import com.sysabex.bip.theme.compose.extension.BipThemeScope

@Composable
fun BipThemeScope.testSnackBar() {
    BipSnackBarComposables(
        message = "This is a test snackbar!",
        actionText = "Action",
        duration = BipSnackbarDuration.SHORT.value,
        onAction = {},
        onDismiss = {}
    )
}
