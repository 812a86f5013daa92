/*
 * Builds the version element in the tims:xmpp:muc namespace, carrying the group's version number.
 */
package com.sysabex.bip.xmpp.client.smack.iq.group;

import com.sysabex.bip.xmpp.client.smack.iq.AttributeExtension;

/** The group's version: {@code <version xmlns="tims:xmpp:muc" value="0"/>}. */
public class GroupVersionExtension extends AttributeExtension {
    public GroupVersionExtension(int version) {
        super("version", "tims:xmpp:muc");
        // The int goes out as its decimal text, so 7 becomes value="7" and -1 becomes "-1".
        setAttribute("value", String.valueOf(version));
    }
}
