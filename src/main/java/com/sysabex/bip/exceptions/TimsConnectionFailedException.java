package com.sysabex.bip.exceptions;

/** The XMPP connection could not be made, connected or logged in (the cause says why). */
public class TimsConnectionFailedException extends Exception {

    public TimsConnectionFailedException(String message) {
        super(message);
    }

    public TimsConnectionFailedException(String message, Throwable cause) {
        super(message, cause);
    }
}
