package com.sysabex.bip.xmpp.client.smack.iq;

/** A follow-me (live location) message as it travels in an encrypted extension: its payload. */
public class FollowMeIq {
    public final FollowMePayload payload;

    public FollowMeIq(FollowMePayload payload) {
        this.payload = payload;
    }
}
