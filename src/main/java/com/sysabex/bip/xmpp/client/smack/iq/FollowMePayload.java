package com.sysabex.bip.xmpp.client.smack.iq;

/**
 * The payload of a follow-me (live location) message. content says which kind it is (request 0, cancel 1,
 * response 2, location 3, stop 4); it travels as the JSON key around the payload, not inside it.
 */
public class FollowMePayload {
    public transient int content;
}
