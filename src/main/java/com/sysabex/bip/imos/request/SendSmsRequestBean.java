/*
 * SMS request body with receiver, text, country code and a transaction id made in the constructor.
 * Its error code constants 6 through 9 match BroadcastSmsRequestBean's, name for name.
 */
package com.sysabex.bip.imos.request;

import unnamed.TxnIdGenerator;

public class SendSmsRequestBean {
    public final static int EC_NUMBER_OF_SMS_SEND_EXCEEDED = 6;
    
    /** The Constant EC_IS_NOT_HPLM_SUB. */
    public static final int EC_IS_NOT_HPLM_SUB = 7;
    
    /** The Constant EC_CANT_SEND_ABROAD. */
    public static final int EC_CANT_SEND_ABROAD = 8;
    
    /** The Constant EC_SMS_TOO_LONG. */
    public static final int EC_SMS_TOO_LONG = 9;
    
	String txnid;

	/**
	 * Exposes the id generated at construction; there is no setter, so no public method changes
	 * it.
	 */
	public String getTxnid() {
		return txnid;
	}
	
	String receiver;
	String text;
	String countrycode;
	
	public SendSmsRequestBean(String receiver, String text, String countrycode) {
	    this.txnid = TxnIdGenerator.getInstance().newTxnId();
		this.receiver = receiver;
		this.text = text;
		this.countrycode = countrycode;
	}
	
	@Override
	public String toString() {
		StringBuilder result = new StringBuilder();
		result.append("[txnId:").append(txnid).append(", receiver:")
				.append(receiver).append(", countrycode:")
				.append(countrycode).append(", text:").append(text)
				.append("]");
		return result.toString();
	}
	
}
