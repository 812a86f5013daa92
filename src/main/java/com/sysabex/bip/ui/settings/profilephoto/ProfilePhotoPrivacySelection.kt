package com.sysabex.bip.ui.settings.profilephoto

/** Who sees the user's profile photo, as the user picker sets it. */
enum class ProfilePhotoPrivacySelection {
    SHARE_WITH,
    MY_CONTACTS_EXCEPT,
}
