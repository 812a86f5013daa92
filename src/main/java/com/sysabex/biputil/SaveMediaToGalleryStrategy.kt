package com.sysabex.biputil

/**
 * Whether received media is saved to the phone gallery; state is the stored/sent value (setting 26).
 * The state numbers are chosen: the tree shows none.
 */
enum class SaveMediaToGalleryStrategy(val state: Int) {
    NOT_SET(-1),
    NEVER(0),
    ALWAYS(1),
    WITHOUT_CHANNEL_AND_SERVICE(2),
}
