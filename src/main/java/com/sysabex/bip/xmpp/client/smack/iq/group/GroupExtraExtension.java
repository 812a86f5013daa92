package com.sysabex.bip.xmpp.client.smack.iq.group;

import com.sysabex.bip.xmpp.client.smack.iq.AttributeExtension;

/** A group info message's extra value: {@code <extra xmlns="tims:xmpp:muc" value="..."/>}. */
public class GroupExtraExtension extends AttributeExtension {
    public GroupExtraExtension(String value) {
        super("extra", "tims:xmpp:muc");
        if (value != null) {
            setAttribute("value", value);
        }
    }
}
