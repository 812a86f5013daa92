package com.sysabex.bip.xmpp.client.interfaces;

/** The XMPP client's store as the presenter is handed it (it only keeps it). */
public interface XmppDataStore {
}
