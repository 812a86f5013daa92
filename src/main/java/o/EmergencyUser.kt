package o

/** An emergency contact as the older emergency contacts list shows it: the jid, the name, and whether it uses the app. */
data class EmergencyUser(
    @JvmField val userId: String,
    @JvmField val displayName: String?,
    @JvmField val timsUser: Boolean,
)
