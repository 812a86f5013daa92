package com.sysabex.bip.xmpp.client.smack.iq.group;

import com.sysabex.bip.xmpp.client.smack.iq.KeyValueIQ;

/** Sent as {@link KeyValueIQ}: the caller names the element and namespace and adds the fields. */
public class GroupOcsIQ extends KeyValueIQ {
    public GroupOcsIQ(String element, String namespace) {
        super(element, namespace);
    }
}
