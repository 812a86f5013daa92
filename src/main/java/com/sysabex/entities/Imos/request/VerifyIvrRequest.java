/*
 * Extends TxnRequestBean with public msisdn, ivrSrcNumber and region strings that the constructor
 * sets without checks; the inherited toString shows only the transaction id.
 */
package com.sysabex.entities.Imos.request;

import java.io.Serializable;

public class VerifyIvrRequest extends TxnRequestBean implements Serializable{

	public String msisdn;

	public String ivrSrcNumber;

	public String region;

	public VerifyIvrRequest(String msisdn, String ivrSrcNumber, String region) {
		super();
		this.msisdn = msisdn;
		this.ivrSrcNumber = ivrSrcNumber;
		this.region = region;
	}
}
