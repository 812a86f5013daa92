package com.sysabex.bip.xmpp.client;

/** The XMPP server did not answer in time. */
public class TimsXmppTimeoutException extends Exception {

    public TimsXmppTimeoutException(String message) {
        super(message);
    }
}
