package com.sysabex.biputil

/** A chat's own save-to-gallery choice; state is the contact's stored should_save_media (SaveMediaState's values). */
enum class SaveMediaToGalleryStrategyForChatInfo(val state: Int) {
    NOT_SET(0),
    NEVER(1),
    ALWAYS(2),
}
