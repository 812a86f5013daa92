/*
 * Builds the onlyAdminSend element in the tims:xmpp:muc namespace, whose value attribute callers
 * read and write as text through getValue and setValue.
 */
package com.sysabex.bip.xmpp.client.smack.iq.group;

import com.sysabex.bip.xmpp.client.smack.iq.AttributeExtension;

/** Whether only admins may send: {@code <onlyAdminSend xmlns="tims:xmpp:muc" value="true|false"/>}. */
public class GroupSettingExtension extends AttributeExtension {
    public GroupSettingExtension() {
        super("onlyAdminSend", "tims:xmpp:muc");
    }

    public String getValue() {
        return getAttribute("value");
    }

    /**
     * The constructor sets no value attribute, so the flag is only present once this is called.
     */
    public void setValue(String value) {
        setAttribute("value", value);
    }
}
