package com.sysabex.bip.utils;

/**
 * Connection states, declared in order from offline through connecting to online.
 */
public enum ConnectionState {
    OFFLINE,
    CONNECTING,
    ONLINE;

    /** Whether the user is signed in on the server (and so its lists can be synced). */
    public boolean isSynced() {
        return this == ONLINE;
    }
}
