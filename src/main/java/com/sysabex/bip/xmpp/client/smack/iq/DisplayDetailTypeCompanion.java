package com.sysabex.bip.xmpp.client.smack.iq;

/** The companion object of the Kotlin enum DisplayDetailType (its members are the enum's statics). */
public final class DisplayDetailTypeCompanion {
}
