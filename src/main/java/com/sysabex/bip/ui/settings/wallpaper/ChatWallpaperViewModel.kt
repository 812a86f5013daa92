package com.sysabex.bip.ui.settings.wallpaper

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.Disposable

class ChatWallpaperViewModel : ViewModel() {

    var disposable: Disposable? = null

    val _uiState = MutableLiveData<ChatWallpaperUiState>()

    /**
     * Dispose the pending decode so its callbacks stop after clearing.
     */
    override fun onCleared() {
        disposable?.dispose()
        super.onCleared()
    }
}
