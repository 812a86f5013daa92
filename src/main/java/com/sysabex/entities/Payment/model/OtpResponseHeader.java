/*
 * Wraps a single OtpResponseResult; the explicit no-argument constructor leaves it null until
 * setResponseResult is called.
 */
package com.sysabex.entities.Payment.model;

public class OtpResponseHeader {
    private OtpResponseResult responseResult;

    public OtpResponseHeader() {
    }

    public OtpResponseResult getResponseResult() {
        return responseResult;
    }

    public void setResponseResult(OtpResponseResult responseResult) {
        this.responseResult = responseResult;
    }

}
