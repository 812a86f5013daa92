package com.sysabex.bip.xmpp.client.smack.iq;

/** Sent as {@link KeyValueIQ}: the caller names the element and namespace and adds the fields. */
public class SpamReportIQ extends KeyValueIQ {
    public SpamReportIQ(String element, String namespace) {
        super(element, namespace);
    }
}
