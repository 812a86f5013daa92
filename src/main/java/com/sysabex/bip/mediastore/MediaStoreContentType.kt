package com.sysabex.bip.mediastore

/** The kinds of device media the gallery lists. */
enum class MediaStoreContentType {
    TYPE_IMAGE,
    TYPE_GIF,
    TYPE_VIDEO,
}
