package com.sysabex.bip.ui.settings.onlinestatus

/** Who sees the user's last seen and online status, as the user picker sets it. */
enum class LastSeenStatusPrivacySelection {
    SHARE_WITH,
    MY_CONTACTS_EXCEPT,
}
