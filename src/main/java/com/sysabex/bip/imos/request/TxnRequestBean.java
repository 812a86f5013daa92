/*
 * Body holding only a fresh transaction id; IImosService sends it for terms approval, the terms
 * check and getAgent.
 */
package com.sysabex.bip.imos.request;

import unnamed.TxnIdGenerator;

public class TxnRequestBean {
	String txnid;

	public TxnRequestBean() {
	    this.txnid = TxnIdGenerator.getInstance().newTxnId();
	}

	@Override
	public String toString() {
		StringBuilder result = new StringBuilder();
		result.append("[txnId:").append(txnid).append("]");
		return result.toString();
	}
}
