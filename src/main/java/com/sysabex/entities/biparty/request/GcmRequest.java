/*
 * Request body with two public string fields, clientId and msisdn, assigned directly without
 * accessors.
 */
package com.sysabex.entities.biparty.request;

public class GcmRequest {

    public String clientId;
    public String msisdn;

}
