package com.sysabex.bip.xmpp.client.smack.iq.tmm;

/** The companion object of the Kotlin enum TmmProductType (nothing calls a member of it). */
public final class ActionSheetParticipantCompanion {
}
