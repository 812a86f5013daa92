package com.sysabex.entities.SendMoney.RequestModel;

/** The sender of a money transfer, by number (what the send-money screen sets). */
public class Sender {
    private String msisdn;

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }
}
