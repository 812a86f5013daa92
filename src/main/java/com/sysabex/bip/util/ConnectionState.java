package com.sysabex.bip.util;

/**
 * Connection state
 */
public enum ConnectionState
{

    /**
     * Declaration order fixes each constant's ordinal(). Add new states at the end if ordinals are
     * stored anywhere.
     */
    OFFLINE, CONNECTING, ONLINE, DISCONNECTING, DISCONNECTED, RECONNECT_DELAYED, PUSH_FETCH,
    /** The connection manager's states: connected (not yet available), failed, a reconnect alarm set. */
    CONNECTED, FAILED, RECONNECT_SCHEDULED;

}
