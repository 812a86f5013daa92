package com.sysabex.bip.mediaedit.view

import androidx.compose.runtime.Composable

/** A piece of the media editor's compose content, held with its arguments. */
interface ComposeContent {
    @Composable
    operator fun invoke()
}
