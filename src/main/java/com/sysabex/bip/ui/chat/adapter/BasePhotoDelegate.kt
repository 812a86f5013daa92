package com.sysabex.bip.ui.chat.adapter

import com.sysabex.bip.AppContextHolder

internal class BasePhotoDelegate {
    /** Where the delegate's Glide requests take their context from. */
    val contextHolder: AppContextHolder = AppContextHolder

    /**
     * Photo display stages, declared from nothing shown up to the original image.
     */
    internal enum class PhotoState {
        NONE, PLACEHOLDER, THUMBNAIL, ORIGINAL
    }
}
