/*
 * Renders the preview content from IncomingConferencePreviews inside BipComposeTheme when invoked
 * in a composition.
 */
package com.sysabex.bip.voip.conference.incoming.compose

import androidx.compose.runtime.Composable
import com.sysabex.bip.theme.compose.BipComposeTheme

class PreviewIncomingConferenceScreenWithScrollbarContent {
    @Composable
    operator fun invoke() = BipComposeTheme(contentProvider = IncomingConferencePreviews.content)
}
