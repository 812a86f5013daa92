/*
 * MMS request body: receiver, media path, vcard nick and country code, plus a transaction id
 * generated at construction, with error code constants.
 */
package com.sysabex.bip.imos.request;

import unnamed.TxnIdGenerator;

public class SendMmsRequestBean {
  
    /**
     * Codes 6 and 7 share their values and names with SendSmsRequestBean and
     * BroadcastSmsRequestBean. Code 8 has the same value there but is named EC_CANT_SEND_ABROAD.
     */
    public final static int EC_NUMBER_OF_SMS_SEND_EXCEEDED      = 6;
    
    /** The Constant EC_IS_NOT_HPLM_SUB. */
    public static final int EC_IS_NOT_HPLM_SUB                 = 7;
    
    /** The Constant EC_RECEIVER_IS_FOREIGN. */
    public static final int EC_RECEIVER_IS_FOREIGN             = 8;
    
	String txnid;

	public String getTxnid() {
		return txnid;
	}
	
	String receiver;
	String mediapath;
	String vcardnick;
	String countrycode;
	
	public SendMmsRequestBean(String receiver, String mediapath, String vcardnick, String countrycode) {
	    this.txnid = TxnIdGenerator.getInstance().newTxnId();
		this.receiver = receiver;
		this.mediapath = mediapath;
		this.vcardnick = vcardnick;
		this.countrycode = countrycode;
	}

    @Override
    public String toString() {
        return "SendMmsRequestBean [txnid=" + txnid + ", receiver=" + receiver + ", mediapath=" + mediapath + ", vcardnick=" + vcardnick + ", countrycode=" + countrycode + "]";
    }
}
