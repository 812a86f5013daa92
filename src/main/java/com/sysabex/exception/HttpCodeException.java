package com.sysabex.exception;

/** A server answer with an HTTP error status that has no exception type of its own. */
public class HttpCodeException extends BaseException {

    private final int httpCode;

    public HttpCodeException(String message, int httpCode) {
        super(message, httpCode);
        this.httpCode = httpCode;
    }

    public int getHttpCode() {
        return httpCode;
    }
}
