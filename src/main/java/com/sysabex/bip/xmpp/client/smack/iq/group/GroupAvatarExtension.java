package com.sysabex.bip.xmpp.client.smack.iq.group;

import com.sysabex.bip.xmpp.client.smack.iq.AttributeExtension;

/** A group's avatar, sent in a group message: {@code <avatar xmlns="tims:xmpp:muc" value="url"/>}. */
public class GroupAvatarExtension extends AttributeExtension {
    public GroupAvatarExtension(String value) {
        super("avatar", "tims:xmpp:muc");
        if (value != null) {
            setAttribute("value", value);
        }
    }
}
