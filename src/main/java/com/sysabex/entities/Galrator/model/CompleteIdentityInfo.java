/*
 * Holds an msisdn and a tckn as plain strings, used as the identity inside
 * CompleteGenerateGalratorCardReq; both stay null until set.
 */
package com.sysabex.entities.Galrator.model;

public class CompleteIdentityInfo {

    private String msisdn;

    private String tckn;




    public String getMsisdn() {
        return msisdn;
    }

    public String getTckn() {
        return tckn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public void setTckn(String tckn) {
        this.tckn = tckn;
    }

}
