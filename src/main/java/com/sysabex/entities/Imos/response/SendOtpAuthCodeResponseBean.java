/*
 * Holds one public string field, msisdn, from the send-code answer.
 */
package com.sysabex.entities.Imos.response;

public class SendOtpAuthCodeResponseBean {
    public String msisdn;
}
