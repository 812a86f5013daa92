package com.sysabex.bip.data

/** Which privacy list the user picker edits (the intent's "PageType"). */
enum class UserListMode {
    /** Last seen: shared with the picked contacts only. */
    LAST_SEEN_PRIVACY_ALLOWED,
    /** Last seen: shared with the contacts except the picked ones. */
    LAST_SEEN_PRIVACY_DENIED,
    /** Profile photo: shown to the picked contacts only. */
    PROFILE_PHOTO_PRIVACY_ALLOWED,
    /** Profile photo: shown to the contacts except the picked ones. */
    PROFILE_PHOTO_PRIVACY_DENIED,
}
