/*
 * Callback that puts the wallpaper view model's UI state into Error, carrying the failure.
 */
package com.sysabex.bip.ui.settings.wallpaper

class ChatWallpaperDecodeFailed(private val viewModel: ChatWallpaperViewModel) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        viewModel._uiState.value = ChatWallpaperUiState.Error(error)
    }
}
