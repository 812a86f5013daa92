/*
 * Holds the agent string from a response, with result codes zero for success and one to four for
 * failures; nothing in this class reads those codes.
 */
package com.sysabex.bip.imos.response;

@SuppressWarnings("unused")
public class GetAgentResponseBean {
    // RESULT CODE | Error Codes ----------------------------------------------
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
