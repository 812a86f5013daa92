/*
 * Draws E2EEncryptedView with its default message, for use inside BipThemeScope.
 */
package com.sysabex.bip.designsystem.text

import androidx.compose.runtime.Composable
import com.sysabex.bip.theme.compose.extension.BipThemeScope

@Composable
internal fun BipThemeScope.E2EEncryptedViewThemeLambda() {
    E2EEncryptedView()
}
