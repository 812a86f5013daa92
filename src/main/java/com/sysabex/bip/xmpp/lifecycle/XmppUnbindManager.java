package com.sysabex.bip.xmpp.lifecycle;

/** The manager that decides when the XMPP connection may be unbound (XmppUnbindManagerImpl). */
public interface XmppUnbindManager {
}
