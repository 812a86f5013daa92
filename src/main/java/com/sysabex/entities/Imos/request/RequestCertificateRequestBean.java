/*
 * Certificate request carrying a csr string and a type, with a transaction id generated in the
 * constructor; getCertificateRequest returns the csr, and toString prints all three fields.
 */
package com.sysabex.entities.Imos.request;

import com.sysabex.util.ParticlesContent;

public class RequestCertificateRequestBean
{
	String txnid;

	String csr;

	String type;

	public RequestCertificateRequestBean(String csr, String type)
	{
		super();
		this.txnid = ParticlesContent.generateTxnId();
		this.csr = csr;
		this.type = type;
	}

	public String getCertificateRequest()
	{
		return csr;
	}

	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder(256);
		builder.append("[txnId:").append(txnid).append(", csr:").append(csr).append(", type:").append(type).append("]");
		return builder.toString();
	}
}
