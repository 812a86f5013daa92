/*
 * Shows a preview of the empty gallery state inside BipComposeTheme.
 */
package com.sysabex.bip.ui.chat.gallery.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.sysabex.bip.theme.compose.BipComposeTheme

@Preview
@Composable
private fun EmptyPreview() {
    // EmptyContentViewLambda1 is passed as the theme's content.
    BipComposeTheme(EmptyContentViewLambda1)
}
