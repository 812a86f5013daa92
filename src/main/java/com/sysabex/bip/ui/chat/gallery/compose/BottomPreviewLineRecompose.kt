/*
 * Holds a modifier and item list so BottomPreviewLine can be invoked again later, with the same
 * arguments, as a parameterless composable.
 */
package com.sysabex.bip.ui.chat.gallery.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.sysabex.bip.ui.chat.gallery.CustomGalleryItem

internal class BottomPreviewLineRecompose(
    private val modifier: Modifier,
    private val list: List<CustomGalleryItem>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        BottomPreviewLine(modifier = modifier, list = list)
    }
}
