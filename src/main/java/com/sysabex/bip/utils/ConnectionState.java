package com.sysabex.bip.utils;

/**
 * Connection states, declared in order from offline through connecting to online.
 */
public enum ConnectionState {
    OFFLINE,
    CONNECTING,
    ONLINE
}
