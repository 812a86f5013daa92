/*
 * Holds the fields of a broadcast text request. One constructor takes a transaction id from the
 * caller, and the other draws a fresh one from TxnIdGenerator. Only the text and the id are
 * exposed through getters.
 */
package com.sysabex.entities.imos.request;

import com.sysabex.util.TxnIdGenerator;

public class BroadcastSmsRequestBean {

	String txnid;
	String broadcastid;
	String text;
	String vcardnick;

	public BroadcastSmsRequestBean(String txnid, String broadcastid, String text, String vcardnick) {
		super();
		this.txnid = txnid;
		this.broadcastid = broadcastid;
		this.text = text;
		this.vcardnick = vcardnick;
	}
	public BroadcastSmsRequestBean(String broadcastid, String text, String vcardnick) {
		this.txnid = TxnIdGenerator.generate();
		this.broadcastid = broadcastid;
		this.text = text;
		this.vcardnick = vcardnick;
	}

	public String getText() {
		return text;
	}

	public String getTxnid() {
		return txnid;
	}

	@Override
	public String toString() {
		// Prints broadcastid under the label receiver and leaves out vcardnick.
		return "[txnId:" + txnid + ", receiver:" + broadcastid + ", text:" + text + "]";
	}
}
