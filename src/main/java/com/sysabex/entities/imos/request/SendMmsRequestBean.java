/*
 * Holds the fields of a media message request and stamps each instance with a fresh TxnIdGenerator
 * id at construction. Only the id has a getter, while toString prints every field.
 */
package com.sysabex.entities.imos.request;

import com.sysabex.util.TxnIdGenerator;

public class SendMmsRequestBean {

	String txnid;
	String receiver;
	String mediapath;
	String vcardnick;
	String countrycode;

	public SendMmsRequestBean(String receiver, String mediapath, String vcardnick, String countrycode) {
		super();
		this.txnid = TxnIdGenerator.generate();
		this.receiver = receiver;
		this.mediapath = mediapath;
		this.vcardnick = vcardnick;
		this.countrycode = countrycode;
	}

	public String getTxnid() {
		return txnid;
	}

	@Override
	public String toString() {
		return "SendMmsRequestBean [txnid=" + txnid + ", receiver=" + receiver + ", mediapath=" + mediapath
				+ ", vcardnick=" + vcardnick + ", countrycode=" + countrycode + "]";
	}
}
