/*
 * Defines a lazy-list item that draws nothing and only reserves blank space.
 */
package com.sysabex.bip.ui.chat.gallery.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The Box has no content, background or click handling, so it is just a full-width area 80 dp
 * tall.
 */
internal val GalleryViewLambda1: @Composable LazyItemScope.() -> Unit = {
    Box(modifier = Modifier
        .fillMaxWidth()
        .height(80.dp))
}
