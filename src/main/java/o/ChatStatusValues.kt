package o

/** The one-to-one chat's status inputs: the user's own presence, the last-seen lists and the last-seen privacy. */
data class ChatStatusValues(
    val onlineStatus: Int?,
    val lastSeenPreferences: LastStatusPrivacyPreferences?,
    val lastSeenPrivacy: String?,
)

/** The one-to-one chat's status state. */
data class ChatStatusState(val values: ChatStatusValues)

/** The contacts the user's last seen is shown to (SHARE_WITH) and hidden from (MY_CONTACTS_EXCEPT). */
data class LastStatusPrivacyPreferences(
    val allowedJids: List<String>?,
    val deniedJids: List<String>?,
)
