package com.sysabex.bip.xmpp.client.smack.iq;

import org.jivesoftware.smack.packet.Message;

/** A message the app builds to send, with the extensions its kind carries. */
public class XmppMessage extends Message {
    public XmppMessage(String to, Message.Type type) {
        super(to, type);
    }
}
