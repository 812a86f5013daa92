/*
 * Lists the lifecycle states of a status, split into states of received statuses and stages of the
 * user's own upload and delivery, each paired with a text form that fromText turns back into the
 * constant.
 */
package com.sysabex.bip.stories.data.entities

enum class StatusState (internal val text: String) {

    STATUS_THEIR_NEW                    ("STATUS_THEIR_NEW"),
    STATUS_THEIR_VIEWED                 ("STATUS_THEIR_VIEWED"),
    STATUS_THEIR_NOTIFIED               ("STATUS_THEIR_NOTIFIED"),
    STATUS_MY_PREPARE                   ("STATUS_MY_PREPARE"),
    STATUS_MY_PREPARE_FAILED            ("STATUS_MY_PREPARE_FAILED"),
    STATUS_MY_UPLOADING                 ("STATUS_MY_UPLOADING"),
    STATUS_MY_UPLOADED                  ("STATUS_MY_UPLOADED"),
    STATUS_MY_UPLOAD_FAILED             ("STATUS_MY_UPLOAD_FAILED"),
    STATUS_MY_DELIVERED                 ("STATUS_MY_DELIVERED"),
    STATUS_MY_DELIVERY_FAILED           ("STATUS_MY_DELIVERY_FAILED"),
    STATUS_MY_REMOVING                  ("STATUS_MY_REMOVING");

    companion object {

        /**
         * Matches by exact text; any string with no matching entry throws NoSuchElementException.
         */
        fun fromText(text: String) =
                StatusState.values()
                        .first { it.text == text }
    }
}
