package com.sysabex.bip.xmpp.client.smack.iq;

/** Asks for the own last-seen setting: {@code <query xmlns="tims:xmpp:lastSeen"/>} (GET). */
public class LastSeenIQ extends KeyValueIQ {
    public static final String NAMESPACE = "tims:xmpp:lastSeen";
    public static final LastSeenIQ REQUEST = new LastSeenIQ();

    public LastSeenIQ() {
        super("query", NAMESPACE);
    }
}
