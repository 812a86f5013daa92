package com.sysabex.exception;

/** A request could not reach the server (no connection). */
public class NetworkConnectionException extends Exception {
    public NetworkConnectionException() {
    }

    public NetworkConnectionException(Throwable cause) {
        super(cause);
    }
}
