package com.sysabex.bip.xmpp.client.smack.iq.group;

import com.sysabex.bip.xmpp.client.smack.iq.AttributeExtension;

/** Whether all participants may edit the group info: {@code <allowEditInfo xmlns="tims:xmpp:muc" value="true|false"/>}. */
public class AllowEditInfoExtension extends AttributeExtension {
    public AllowEditInfoExtension() {
        super("allowEditInfo", "tims:xmpp:muc");
    }

    public String getValue() {
        return getAttribute("value");
    }

    public void setValue(String value) {
        setAttribute("value", value);
    }
}
