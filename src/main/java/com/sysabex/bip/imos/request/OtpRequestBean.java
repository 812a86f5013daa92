/*
 * Request body with a fresh transaction id and the fixed type "app2network", the same type value
 * that SendOtpAuthCodeRequestBean sends.
 */
package com.sysabex.bip.imos.request;

import unnamed.TxnIdGenerator;

public class OtpRequestBean {
	String txnid;
	String type;
	
	public OtpRequestBean() {
	    this.txnid = TxnIdGenerator.getInstance().newTxnId();
		this.type = "app2network";
	}
	
	@Override
	public String toString() {
		StringBuilder result = new StringBuilder();
		result.append("[txnId:").append(txnid).append(", type:").append(type)
		.append("]");
		return result.toString();
	}
	
}
