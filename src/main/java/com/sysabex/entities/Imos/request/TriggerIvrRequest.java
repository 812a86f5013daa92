/*
 * Adds a public msisdn to TxnRequestBean; the inherited toString prints only the transaction id.
 */
package com.sysabex.entities.Imos.request;

import java.io.Serializable;

public class TriggerIvrRequest extends TxnRequestBean implements Serializable{

	public String msisdn;

	public TriggerIvrRequest(String msisdn) {
		super();
		this.msisdn = msisdn;
	}  
}
