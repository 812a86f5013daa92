/*
 * Request carrying only a transaction id, taken from generateTxnId as each instance is created;
 * toString prints it as [txnId:...].
 */
package com.sysabex.entities.Imos.request;

import com.sysabex.util.ParticlesContent;

public class DeactivateAccountRequestBean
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
