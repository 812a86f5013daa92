/*
 * Carries one msisdn string from the OTP auth code reply, null until assigned.
 */
package com.sysabex.bip.imos.response;

@SuppressWarnings("unused")
public class SendOtpAuthCodeResponseBean {

    public String msisdn;
}
