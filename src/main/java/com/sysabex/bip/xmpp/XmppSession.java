package com.sysabex.bip.xmpp;

/** Whether a logged-in XMPP session is up (set by the connection as it authenticates and closes). */
public final class XmppSession {
    private static volatile boolean active;

    private XmppSession() {
    }

    public static boolean isActive() {
        return active;
    }

    public static void setActive(boolean isActive) {
        active = isActive;
    }
}
