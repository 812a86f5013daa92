package com.sysabex.exception;

/** An error from the app's servers or SDKs, with the server's (SDK) error code. */
public class BaseException extends Exception {

    private final int errorCode;

    public BaseException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public BaseException() {
        this(null, 0);
    }

    public BaseException(String message) {
        this(message, 0);
    }

    public int getErrorCode() {
        return errorCode;
    }

    /** [getErrorCode] under the name the emergency view model reads (the server's error code). */
    public int getCode() {
        return errorCode;
    }

    /** [getErrorCode] under the name the call screens read (a server's HTTP status). */
    public int getStatusCode() {
        return errorCode;
    }
}
