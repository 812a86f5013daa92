package com.sysabex.bip.xmpp.lifecycle;

/**
 * The manager that decides when the XMPP connection may be unbound (XmppUnbindManagerImpl); as the media transfer
 * engine's CallTimer it hears whether transfers run.
 */
public interface XmppUnbindManager extends shared.CallTimer {
}
