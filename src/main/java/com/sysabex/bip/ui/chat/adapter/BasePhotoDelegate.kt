package com.sysabex.bip.ui.chat.adapter

internal class BasePhotoDelegate {
    /**
     * Photo display stages, declared from nothing shown up to the original image.
     */
    internal enum class PhotoState {
        NONE, PLACEHOLDER, THUMBNAIL, ORIGINAL
    }
}
