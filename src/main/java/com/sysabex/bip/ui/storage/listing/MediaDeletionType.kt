package com.sysabex.bip.ui.storage.listing

/** How a storage deletion goes: whether the picked files have copies (the same file in other messages) and which go. */
enum class MediaDeletionType {
    NO_DUPLICATE_DELETE_ALL_SELECTIONS,
    HAS_DUPLICATE_AND_DELETE_ALL_SELECTED,
    HAS_DUPLICATE_AND_DELETE_ALL_NOT_SELECTED,
}
