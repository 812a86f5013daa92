package com.sysabex.bip.xmpp.client.smack.iq;

/** Sent as {@link KeyValueIQ}: the caller names the element and namespace and adds the fields. */
public class UserMuteIQ extends KeyValueIQ {
    public UserMuteIQ(String element, String namespace) {
        super(element, namespace);
    }
}
