package com.sysabex.bip.xmpp.client.smack.iq.group;

import com.sysabex.bip.xmpp.client.smack.iq.AttributeExtension;

/** Marks a group info message: {@code <groupFlag xmlns="tims:xmpp:muc"/>}. */
public class GroupFlagExtension extends AttributeExtension {
    public GroupFlagExtension() {
        super("groupFlag", "tims:xmpp:muc");
    }
}
