/*
 * Callback run on subscription that sets the wallpaper view model's UI state to Loading.
 */
package com.sysabex.bip.ui.settings.wallpaper

import io.reactivex.disposables.Disposable

class ChatWallpaperDecodeStarted(private val viewModel: ChatWallpaperViewModel) : (Disposable) -> Unit {
    override fun invoke(disposable: Disposable) {
        viewModel._uiState.value = ChatWallpaperUiState.Loading
    }
}
