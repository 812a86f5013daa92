package com.sysabex.bip.xmpp.client.smack;

import org.jivesoftware.smack.XMPPConnection;

import java.util.List;

/** Whether any of the given users is online, from the presences the connection's roster holds. */
public class UserPresenceChecker {
    public boolean isAnyOnline(XMPPConnection connection, List<String> jids) {
        if (connection == null || !connection.isAuthenticated()) {
            return false;
        }
        for (String jid : jids) {
            if (connection.getRoster().getPresence(jid).isAvailable()) {
                return true;
            }
        }
        return false;
    }
}
