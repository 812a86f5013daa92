package com.sysabex.bip.mediaedit.model

/** A media item of the editor's preview strip: its file and its kind. */
data class MediaItem2(val path: String, val type: Type) {
    enum class Type { PHOTO, VIDEO, GIF }
}
