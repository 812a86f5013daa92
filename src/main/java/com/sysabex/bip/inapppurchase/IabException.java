/*
 * Checked exception that carries the IabResult of a failed operation and takes its message from
 * that result. Every constructor ends in the (IabResult, Exception) one, building the result from
 * a response code and message when needed.
 */
package com.sysabex.bip.inapppurchase;

import unnamed.IabResult;

public class IabException extends Exception {
    IabResult result;

    public IabException(IabResult r) {
        this(r, null);
    }

    public IabException(int response, String message) {
        this(new IabResult(response, message));
    }

    public IabException(IabResult r, Exception cause) {

        super(r.getMessage(), cause);
        result = r;
    }

    public IabException(int response, String message, Exception cause) {
        this(new IabResult(response, message), cause);
    }

    /** Returns the result of the failed operation. */
    public IabResult getResult() {
        return result;
    }
}
