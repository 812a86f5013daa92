package com.sysabex.bip.ui.chat.contactinfo

/** What the contact info screen tells its view model. */
sealed class ContactInfoAction

/** Load the contact's state (the screen sends it once the toolbar is ready). */
class LoadContactInfoAction : ContactInfoAction()

/** Block (true) or unblock (false) the contact, after the user confirmed it. */
class ContactBlockAction(@JvmField val block: Boolean) : ContactInfoAction()

/** The groups-in-common list was expanded. */
class ExpandCommonGroupsAction : ContactInfoAction()

/** A mute change is under way (false) or done (true). */
class MuteStateAction(@JvmField val done: Boolean) : ContactInfoAction()

/** The contact the screen shows. */
data class ContactInfoArguments(@JvmField val jid: String?)

/** What the screen shows of the contact: restricted screens hide the actions; the star shows when favorites are. */
data class ContactInfoUiState(
    @JvmField val isRestricted: Boolean = false,
    @JvmField val isFavoriteAvailable: Boolean = false
)
