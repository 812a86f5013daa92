package com.sysabex.entities.Imos.response;

import java.io.Serializable;

/**
 * {
 * "maskedIvrSrcNumber" : "ignition",
 * txnid : "12345"
 * }
 * <p>
 * "maskedIvrSrcNumber" : from where the number is actually called.
 */
public class TriggerIvrResponse implements Serializable {
    /**
     * The class is Serializable, so new fields must be serializable or marked transient.
     */
    public String maskedIvrSrcNumber;
    public String txnid;
}
