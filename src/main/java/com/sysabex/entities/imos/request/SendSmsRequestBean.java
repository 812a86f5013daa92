/*
 * Holds a text message request with receiver, country code, nickname and an emergency flag. Each
 * instance is stamped with a fresh TxnIdGenerator id at construction.
 */
package com.sysabex.entities.imos.request;

import com.sysabex.util.TxnIdGenerator;

public class SendSmsRequestBean {

	String txnid;
	String receiver;
	String text;
	String vcardnick;
	String countrycode;
	boolean isEmergency;

	/**
	 * The parameter order differs from the field order: countryCode comes before nickname.
	 */
	public SendSmsRequestBean(String receiver, String text, String countryCode, String nickname, boolean isEmergency) {
		super();
		this.txnid = TxnIdGenerator.generate();
		this.receiver = receiver;
		this.text = text;
		this.countrycode = countryCode;
		this.vcardnick = nickname;
		this.isEmergency = isEmergency;
	}

	public String getTxnid() {
		return txnid;
	}

	public boolean isEmergency() {
		return isEmergency;
	}

	@Override
	public String toString() {
		// Leaves out vcardnick.
		return "[txnId:" + txnid + ", receiver:" + receiver + ", countrycode:" + countrycode + ", isEmergency" + isEmergency + ", text:" + text + "]";
	}
}
