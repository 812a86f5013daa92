/*
 * Response carrying only a transaction id, marked transient so default Java serialization skips
 * it.
 */
package com.sysabex.entities.imos.response;

public class TxnEmptyResponseBean {	
	public transient String txnid;
	public TxnEmptyResponseBean(String txnid) {
		super();
		this.txnid = txnid;
	}
}
