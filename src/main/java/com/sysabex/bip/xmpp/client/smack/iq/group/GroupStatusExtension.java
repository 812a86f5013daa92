package com.sysabex.bip.xmpp.client.smack.iq.group;

import com.sysabex.bip.xmpp.client.smack.iq.AttributeExtension;

/** A group member's status change: {@code <status xmlns="tims:xmpp:muc" value="..." type="..."/>}. */
public class GroupStatusExtension extends AttributeExtension {
    public GroupStatusExtension(String value, String type) {
        super("status", "tims:xmpp:muc");
        if (value != null) {
            setAttribute("value", value);
        }
        if (type != null) {
            setAttribute("type", type);
        }
    }
}
