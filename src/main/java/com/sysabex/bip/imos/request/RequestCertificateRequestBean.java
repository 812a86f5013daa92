/*
 * Certificate-request body with the CSR, a type string and a fresh transaction id;
 * IImosService.requestCertificate sends it and waits for the response synchronously.
 */
package com.sysabex.bip.imos.request;

import unnamed.TxnIdGenerator;

public class RequestCertificateRequestBean {
	String txnid;
	String csr;
	String type;
	
	public RequestCertificateRequestBean(String csr, String type) {
	    this.txnid = TxnIdGenerator.getInstance().newTxnId();
		this.csr = csr;
		this.type = type;
	}

	@Override
	public String toString() {
		StringBuilder result = new StringBuilder();
		result.append("[txnId:").append(txnid).append(", csr:")
				.append(csr).append(", type:").append(type).append("]");
		return result.toString();
	}

	public String getCertificateRequest() {
		return csr;
	}

	
}
