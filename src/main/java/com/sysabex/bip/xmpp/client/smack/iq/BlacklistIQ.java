package com.sysabex.bip.xmpp.client.smack.iq;

/**
 * Asks for the blocked contacts, as XEP-0191 does: {@code <blocklist xmlns="urn:xmpp:blocking"/>} (GET); the
 * answer carries one {@code <item jid=".."/>} per blocked contact (read into {@link #items}).
 */
public class BlacklistIQ extends KeyValueIQ {
    public static final String ELEMENT = "blocklist";
    public static final String NAMESPACE = "urn:xmpp:blocking";
    public static final BlacklistIQ REQUEST = new BlacklistIQ();

    public BlacklistIQ() {
        super(ELEMENT, NAMESPACE);
    }
}
