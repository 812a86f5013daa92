package com.sysabex.bip.ui.chat.gallery;

/** The companion object of the enum ContentType (nothing calls a member of it). */
public final class ActionSheetParticipantCompanion {
}
