package com.sysabex.bip.xmpp.client.smack.iq.poll;

/** The companion object of the Kotlin enum PollVoteType (its members are the enum's statics). */
public final class PollVoteTypeCompanion {
}
