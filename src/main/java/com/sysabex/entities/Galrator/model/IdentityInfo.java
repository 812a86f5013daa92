package com.sysabex.entities.Galrator.model;

/**
 * Identity carried by the init request of a card definition: the subscriber's number only (the completion request
 * carries CompleteIdentityInfo). Stays null until set.
 */
public class IdentityInfo {

    private String msisdn;

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }
}
