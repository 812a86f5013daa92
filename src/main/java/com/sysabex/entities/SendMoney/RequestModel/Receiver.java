package com.sysabex.entities.SendMoney.RequestModel;

/** The receiver of a money transfer, by number (what the send-money screen sets). */
public class Receiver {
    private String msisdn;

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }
}
