package model

/** Who sees the user's stories: all contacts, all contacts but a list, or only a list; [serverName] is the server's name for it. */
enum class StoryPrivacyMode(val serverName: String) {
    MY_CONTACTS("contacts"),
    MY_CONTACTS_EXCEPT("contacts_except"),
    SHARE_WITH("share_with");

    companion object {
        /** The mode the server names; all contacts when the name is none of them. */
        @JvmStatic
        fun fromServerName(name: String?): StoryPrivacyMode = values().firstOrNull { it.serverName == name } ?: MY_CONTACTS
    }
}
