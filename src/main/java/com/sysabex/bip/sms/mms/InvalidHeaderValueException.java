/*
 * A checked exception for a rejected header value. Because it is an MmsException, any catch of
 * that type also catches it.
 */
package com.sysabex.bip.sms.mms;

public class InvalidHeaderValueException extends MmsException {
    private static final long serialVersionUID = -2053384496042052262L;

    public InvalidHeaderValueException() {
    }

    public InvalidHeaderValueException(String str) {
        super(str);
    }
}
