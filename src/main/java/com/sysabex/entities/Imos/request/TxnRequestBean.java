/*
 * Base request whose txnid comes from generateTxnId during field initialization, so each subclass
 * instance has one before its own constructor body runs.
 */
package com.sysabex.entities.Imos.request;

import com.sysabex.util.ParticlesContent;

public class TxnRequestBean
{
	String txnid = ParticlesContent.generateTxnId();

	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder(128);
		builder.append("[txnId:").append(txnid).append("]");
		return builder.toString();
	}
}
