package com.sysabex.bipvideo;

/** A video compression step failed (a bad file name, or a non-zero answer of the native compressor). */
public class BipVideoException extends Exception {
    private static final long serialVersionUID = 1L;

    public BipVideoException(String message) {
        super(message);
    }
}
