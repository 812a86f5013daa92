package com.sysabex.bip.xmpp.client.interfaces;

/** The XMPP client as the presenter is handed it (it only keeps it). */
public interface XmppInterface {
}
