package com.sysabex.bip.location.xmpp;

/** What a live-location message does to its session (callers name only STOP). */
public enum LiveLocationExtension$LiveLocationAction {
    STOP
}
