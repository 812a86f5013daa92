package com.sysabex.bip.stories.data.entities

/** Which story privacy list a picker edits: the users the stories are shown to, or the users they are hidden from. */
enum class PrivacyUserMode {
    ALLOWED,
    DENIED,
}
