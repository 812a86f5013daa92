/*
 * Lists the media kinds of a status, each stored under a text form.
 */
package com.sysabex.bip.stories.data.entities

enum class StatusMediaType (val text: String) {

    TYPE_PHOTO("TYPE_PHOTO"),
    TYPE_VIDEO("TYPE_VIDEO"),
    TYPE_TEXT("TYPE_TEXT");

    companion object {
        /**
         * Finds the entry whose text equals the argument; an unknown text throws
         * NoSuchElementException.
         */
        fun fromText(text: String) =
            StatusMediaType.values()
                .first { it.text == text }
    }
}
