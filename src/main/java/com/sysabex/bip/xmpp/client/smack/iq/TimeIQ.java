package com.sysabex.bip.xmpp.client.smack.iq;

import org.jivesoftware.smackx.time.packet.Time;

/** Asks the server for its time (XEP-0202, {@code <time xmlns="urn:xmpp:time"/>}); Smack parses the answer into a Time. */
public class TimeIQ extends Time {
    public TimeIQ() {
        setType(Type.GET);
    }
}
