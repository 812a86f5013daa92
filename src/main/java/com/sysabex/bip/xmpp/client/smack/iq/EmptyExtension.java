package com.sysabex.bip.xmpp.client.smack.iq;

/** An info message with no content of its own: {@code <empty xmlns="tims:xmpp:muc"/>}. */
public class EmptyExtension extends AttributeExtension {
    public EmptyExtension() {
        super("empty", "tims:xmpp:muc");
    }
}
