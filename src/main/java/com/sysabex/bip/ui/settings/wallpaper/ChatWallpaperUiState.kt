package com.sysabex.bip.ui.settings.wallpaper

import android.graphics.Bitmap
import com.google.common.base.Optional

/** What the wallpaper view model shows: decoding, the decoded picture (absent when none), or the decode's error. */
sealed class ChatWallpaperUiState {
    object Loading : ChatWallpaperUiState()

    data class Success(val bitmap: Optional<Bitmap>) : ChatWallpaperUiState()

    data class Error(val error: Throwable) : ChatWallpaperUiState()
}
