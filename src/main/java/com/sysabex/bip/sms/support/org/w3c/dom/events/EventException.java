package com.sysabex.bip.sms.support.org.w3c.dom.events;

/**
 * An EventException to describe event retrieval.
 */
public class EventException extends RuntimeException {
    /**
     * The typed event has not been specified.
     */
    public static final short UNSPECIFIED_EVENT_TYPE_ERR = 0;

    /**
     * The code for the exceptions. 
     */
    public short  code;

    /**
    * Constructor for EventException. 
    */
    public EventException(short code, String message) {
        super(message);
        // Kept in a public field so handlers can branch on the code; 0 is the only code defined
        // here.
        this.code = code;
    }

}
