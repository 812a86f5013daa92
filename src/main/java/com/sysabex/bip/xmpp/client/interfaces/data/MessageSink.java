package com.sysabex.bip.xmpp.client.interfaces.data;

/** Where the XMPP client writes message rows (XmppManager hands it on; MessageWriter implements it). */
public interface MessageSink {
}
