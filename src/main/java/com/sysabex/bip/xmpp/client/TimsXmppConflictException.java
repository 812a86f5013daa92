package com.sysabex.bip.xmpp.client;

/** The server ended the session because the account logged in elsewhere (a resource conflict). */
public class TimsXmppConflictException extends Exception {

    public TimsXmppConflictException(String message) {
        super(message);
    }
}
