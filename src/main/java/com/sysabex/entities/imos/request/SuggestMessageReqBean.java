/*
 * Holds a suggestion request aimed at a list of receivers. Its TxnIdGenerator id is set once in
 * the constructor. Type, receivers and nickname can be changed later through setters, but the id
 * cannot.
 */
package com.sysabex.entities.imos.request;

import com.sysabex.util.TxnIdGenerator;

import java.util.List;

public class SuggestMessageReqBean {

	/**
	 * S is the only constant, and toString shows it as SMS.
	 */
	public static enum TYPE {
		S
	}

	;

	protected String txnid;
	protected TYPE type;
	/**
	 * Stored by reference, so later changes to the caller's list show through here.
	 */
	protected List<String> receiverlist;
	protected String vcardnick;
		

	public SuggestMessageReqBean(TYPE type, List<String> receiverlist, String vcardnick) {
		super();
		this.txnid= TxnIdGenerator.generate();
		this.type = type;
		this.receiverlist = receiverlist;
		this.vcardnick = vcardnick;
	}

	public List<String> getReceiverlist() {
		return receiverlist;
	}

	public String getTxnid() {
		return txnid;
	}

	public TYPE getType() {
		return type;
	}

	public String getVcardnick() {
		return vcardnick;
	}

	public void setReceiverlist(List<String> receiverlist) {
		this.receiverlist = receiverlist;
	}

	public void setType(TYPE type) {
		this.type = type;
	}

	public void setVcardnick(String vcardnick) {
		this.vcardnick = vcardnick;
	}

	@Override
	public String toString() {
		// Receivers are never printed, and a null type prints as an empty string.
		return "[txnId:" + txnid + ", type:" + (type == TYPE.S ? "SMS" : "") + ", receiverlist:...]";
	}
}
