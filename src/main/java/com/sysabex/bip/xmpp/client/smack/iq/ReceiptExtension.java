package com.sysabex.bip.xmpp.client.smack.iq;

/** The server receipt a sent message asks for: {@code <receipt xmlns="tims:xmpp:server" value="1"/>}. */
public class ReceiptExtension extends AttributeExtension {
    public static final String ELEMENT = "receipt";
    public static final String NAMESPACE = "tims:xmpp:server";

    public ReceiptExtension(int value) {
        super(ELEMENT, NAMESPACE);
        setAttribute("value", String.valueOf(value));
    }
}
