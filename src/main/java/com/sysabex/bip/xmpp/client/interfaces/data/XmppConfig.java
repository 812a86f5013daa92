package com.sysabex.bip.xmpp.client.interfaces.data;

/** The XMPP client's configuration as the presenter is handed it (XmppManager holds it). */
public interface XmppConfig {
}
