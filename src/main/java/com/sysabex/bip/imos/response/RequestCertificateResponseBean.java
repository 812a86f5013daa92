/*
 * Holds a certificate string from a response, with the same result codes as GetAgentResponseBean:
 * zero for success, one to four for failures.
 */
package com.sysabex.bip.imos.response;

@SuppressWarnings("unused")
public class RequestCertificateResponseBean {
    // RESULT CODE | Error Codes ----------------------------------------------
    public static final int EC_SUCCESS = 0;
    public static final int EC_BAD_MSISDN = 1;
    public static final int EC_BAD_AUTH_CODE = 2;
    public static final int EC_RETRY_EXCEEDED = 3;
    public static final int EC_REGISTRATION_REQUEST_NOT_FOUND = 4;


    /**
     * Named crt while its accessors say certificate; both refer to this one field.
     */
    public String crt;

	public String getCertificate() {
		return crt;
	}

	public void setCertificate(String certificate) {
		this.crt = certificate;
	}
	
}
