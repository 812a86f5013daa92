/*
 * Request body carrying only a transaction id, drawn from TxnIdGenerator when the bean is
 * constructed; toString prints just that id.
 */
package com.sysabex.bip.imos.request;

import unnamed.TxnIdGenerator;

public class DeactivateAccountRequestBean {
	String txnid;

	public DeactivateAccountRequestBean() {
	    this.txnid = TxnIdGenerator.getInstance().newTxnId();
	}
	
	@Override
	public String toString() {
		StringBuilder result = new StringBuilder();
		result.append("[txnId:").append(txnid).append("]");
		return result.toString();
	}
	
}
