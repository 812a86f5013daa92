/*
 * Carries an agent string through a public field and its accessors, plus integer result codes 0 to
 * 4, where 0 marks success and 1 to 4 name failure cases.
 */
package com.sysabex.entities.Imos.response;

public class GetAgentResponseBean {

    public static final int EC_SUCCESS = 0;
    public static final int EC_BAD_MSISDN = 1;
    public static final int EC_BAD_AUTH_CODE = 2;
    public static final int EC_RETRY_EXCEEDED = 3;
    public static final int EC_REGISTRATION_REQUEST_NOT_FOUND = 4;

    public String agent;

    public String getAgent() {
        return agent;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }
}
