package com.sysabex.bip.xmpp.client.smack.iq;

/** The companion object of the Kotlin enum RepliedMessageType (its members are the enum's statics). */
public final class RepliedMessageTypeCompanion {
}
