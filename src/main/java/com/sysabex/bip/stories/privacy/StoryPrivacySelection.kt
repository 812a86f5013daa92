package com.sysabex.bip.stories.privacy

/** The story privacy a saved user list stands for: only the listed users, or the contacts but the listed users. */
enum class StoryPrivacySelection {
    SHARE_WITH,
    MY_CONTACTS_EXCEPT,
}
