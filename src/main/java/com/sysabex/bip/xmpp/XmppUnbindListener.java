package com.sysabex.bip.xmpp;

/** Registered with XmppUnbindManagerImpl.addListener; no member of it is called anywhere in the tree. */
public interface XmppUnbindListener {
}
