/*
 * Callback that publishes the result, even an absent bitmap, as the wallpaper view model's Success
 * state.
 */
package com.sysabex.bip.ui.settings.wallpaper

import android.graphics.Bitmap
import com.google.common.base.Optional

class ChatWallpaperDecodeSucceeded(private val viewModel: ChatWallpaperViewModel) : (Optional<Bitmap>) -> Unit {
    override fun invoke(optional: Optional<Bitmap>) {
        viewModel._uiState.value = ChatWallpaperUiState.Success(optional)
    }
}
