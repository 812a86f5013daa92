/*
 * Body for IImosService.verifyOtp: the user's code as otpvalue, the fixed type "app2network" and a
 * fresh transaction id.
 */
package com.sysabex.bip.imos.request;

import android.content.Context;

import unnamed.TxnIdGenerator;

public class SendOtpAuthCodeRequestBean {
	String txnid;
	String otpvalue;
	/**
	 * A field initializer, so type is already set when the constructor body runs.
	 */
	String type = "app2network";
	
	public SendOtpAuthCodeRequestBean(String authcode, Context context) {
		this.otpvalue = authcode;
	    this.txnid = TxnIdGenerator.getInstance().newTxnId();
	}

	@Override
	public String toString() {
		StringBuilder result = new StringBuilder();
		result.append("[txnId:").append(txnid).append(", type:").append(type)
		.append(", otpvalue:").append(otpvalue).append("]");
		return result.toString();
	}
}
