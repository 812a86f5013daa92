package com.sysabex.bip.xmpp.client.smack.iq.group;

import com.sysabex.bip.xmpp.client.smack.iq.AttributeExtension;

/** The group a message is about: {@code <groupId xmlns="tims:xmpp:muc" value="..."/>}. */
public class GroupIdExtension extends AttributeExtension {
    public GroupIdExtension(String value) {
        super("groupId", "tims:xmpp:muc");
        if (value != null) {
            setAttribute("value", value);
        }
    }
}
