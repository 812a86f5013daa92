package common

/** A group as the older participant options dialog knows it: only its members ([Participant]). */
class GroupInfo {
    /** A group member: its JID, the name shown, its phone-book contact id (-1: not a contact) and whether it is an admin. */
    class Participant(
        @JvmField val jid: String,
        @JvmField val displayName: String?,
        @JvmField val contactId: Long,
        @JvmField val isAdmin: Boolean,
    )
}
