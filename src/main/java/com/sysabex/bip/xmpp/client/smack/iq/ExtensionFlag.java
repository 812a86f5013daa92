package com.sysabex.bip.xmpp.client.smack.iq;

/** A message's flag by number: {@code <flag xmlns="tims:xmpp:muc" value="5"/>}. */
public class ExtensionFlag extends AttributeExtension {
    public ExtensionFlag(int value) {
        super("flag", "tims:xmpp:muc");
        setAttribute("value", String.valueOf(value));
    }
}
