package common

/** One of the first viewers of the user's own story: their JID, account type and profile picture id. */
data class StoryViewer(val jid: String, val accountType: Int, val profileImagePid: String?)
