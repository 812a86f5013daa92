/*
 * Request body for IImosService.sendBroadcast: a broadcast id, message text and vcard nick, plus a
 * transaction id drawn from TxnIdGenerator at construction, with the error code constants for this
 * request kept alongside.
 */
package com.sysabex.bip.imos.request;

import unnamed.TxnIdGenerator;

public class BroadcastSmsRequestBean {
    /** The Constant EC_NUMBER_OF_SMS_SEND_EXCEEDED. */
    public static final int  EC_NUMBER_OF_SMS_SEND_EXCEEDED    = 6;
    
    /** The Constant EC_IS_NOT_HPLM_SUB. */
    public static final int  EC_IS_NOT_HPLM_SUB = 7;
    
    /** The Constant EC_CANT_SEND_ABROAD. */
    public static final int  EC_CANT_SEND_ABROAD               = 8;

    /** The Constant EC_SMS_TOO_LONG. */
    public static final int  EC_SMS_TOO_LONG = 9;
	String txnid;

	public String getTxnid() {
		return txnid;
	}
	
	String broadcastid;
	String text;
	String vcardnick;
	
	public  BroadcastSmsRequestBean(String number, String text, String vcardnick) {
	    this.txnid = TxnIdGenerator.getInstance().newTxnId();
		// The number argument is stored as broadcastid, and toString labels it receiver.
		this.broadcastid = number;
		this.text = text;
		this.vcardnick = vcardnick;
	}
	
	@Override
	public String toString() {
		StringBuilder result = new StringBuilder();
		// vcardnick is left out of the log string.
		result.append("[txnId:").append(txnid).append(", receiver:")
				.append(broadcastid).append(", text:").append(text)
				.append("]");
		return result.toString();
	}
	
}
