package com.sysabex.bip.xmpp.client.smack;

import java.util.Timer;
import java.util.concurrent.atomic.AtomicBoolean;

/** Pings the server on a timer while {@link #running}; stopping cancels the timer. */
public class PingPongManager {
    public final Timer pingScheduler = new Timer("PingPongManager", true);
    public final AtomicBoolean running = new AtomicBoolean(false);
}
