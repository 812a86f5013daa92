package com.sysabex.entities.settings

/** A chat's own choice for saving its media to the gallery (the contact's should_save_media). */
enum class SaveMediaState(val value: Int) {
    DEFAULT(0),
    NEVER(1),
    ALWAYS(2);

    companion object {
        /** Unknown values count as the default. */
        @JvmStatic
        fun fromValue(value: Int): SaveMediaState = entries.firstOrNull { it.value == value } ?: DEFAULT
    }
}
