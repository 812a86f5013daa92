/*
 * Previews E2EEncryptedView with its default message, inside BipComposeTheme for the theme scope.
 */
package com.sysabex.bip.designsystem.text

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.sysabex.bip.theme.compose.BipComposeTheme

@Preview
@Composable
private fun PreviewE2EEncryptedView() {
    BipComposeTheme {
        E2EEncryptedViewThemeLambda()
    }
}
