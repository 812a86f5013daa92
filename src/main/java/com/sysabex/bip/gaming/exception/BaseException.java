package com.sysabex.bip.gaming.exception;

/**
 * Base exception class
 */
public class BaseException extends Exception {

    private int code = 200;

}
