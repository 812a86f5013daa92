package com.sysabex.exception;

/** A server answer with HTTP 404. */
public class NotFoundException extends BaseException {

    public NotFoundException(String message) {
        super(message);
    }
}
