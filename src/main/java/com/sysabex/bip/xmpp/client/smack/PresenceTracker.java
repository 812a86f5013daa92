package com.sysabex.bip.xmpp.client.smack;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The presenter's record of when each JID was last reported unavailable (PresenceManager feeds it). */
public final class PresenceTracker {

    /** Bare JID -> time (ms since the epoch) of its last unavailable presence. */
    final Map<String, Long> unavailableSince = new ConcurrentHashMap<>();

    public void onUnavailable(String jid) {
        unavailableSince.put(jid, System.currentTimeMillis());
    }
}
