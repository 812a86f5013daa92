package com.sysabex.bip.mediastore

/** The kinds of device media the gallery lists, and the gallery strip's own rows (the camera, a header). */
enum class MediaStoreContentType {
    TYPE_IMAGE,
    TYPE_GIF,
    TYPE_VIDEO,
    TYPE_AUDIO,
    TYPE_APPLICATION,
    TYPE_HEADER,
    TYPE_CAMERA,
}
