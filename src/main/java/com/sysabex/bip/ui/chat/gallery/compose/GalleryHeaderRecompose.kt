/*
 * Captures a title, back handler and modifier so GalleryHeader can be called again with the same
 * arguments as a parameterless composable.
 */
package com.sysabex.bip.ui.chat.gallery.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class GalleryHeaderRecompose(
    private val title: String,
    private val onBackArrowClicked: () -> Unit,
    private val modifier: Modifier,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        GalleryHeader(modifier = modifier, title = title, onBackArrowClicked = onBackArrowClicked)
    }
}
