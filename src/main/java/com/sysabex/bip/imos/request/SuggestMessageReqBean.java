/*
 * Body for IImosService.suggest: a suggestion type, sender, subject text and receiver list, plus a
 * transaction id fixed at construction. Setters can change every field except txnid.
 */
package com.sysabex.bip.imos.request;

import java.util.ArrayList;

import unnamed.TxnIdGenerator;

public class SuggestMessageReqBean {
	
	public  SuggestMessageReqBean(TYPE suggestType, String username, String invitationText, ArrayList<String> recievers){
		this.txnid = TxnIdGenerator.getInstance().newTxnId();
		this.type = suggestType;
		// username goes into emailfrom and invitationText into emailsubject.
		this.emailfrom = username;
		this.emailsubject = invitationText;
		this.receiverlist = recievers;
	}
	
	
	/**
	 * Under Gson an enum is written by its constant name, so the body carries "S" or "M".
	 */
	public enum TYPE {
		S, M
	}

	protected String txnid;
	protected TYPE type;
	protected ArrayList<String> receiverlist;
	protected String emailfrom;
	protected String emailsubject;

	public TYPE getType() {
		return type;
	}

	public void setType(TYPE type) {
		this.type = type;
	}

	public ArrayList<String> getReceiverlist() {
		return receiverlist;
	}

	public void setReceiverlist(ArrayList<String> receiverlist) {
		this.receiverlist = receiverlist;
	}

	public String getEmailfrom() {
		return emailfrom;
	}

	public void setEmailfrom(String emailfrom) {
		this.emailfrom = emailfrom;
	}

	public String getEmailsubject() {
		return emailsubject;
	}

	public void setEmailsubject(String emailsubject) {
		this.emailsubject = emailsubject;
	}

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        result.append("[txnId:").append(txnid).append(", ").append("type:")
                .append(type == TYPE.S ? "SMS" : "EMAIL").append(", ")
                .append("emailfrom:").append(emailfrom).append(", ")
                .append("emailsubject:").append(emailsubject).append(", ")
                .append("receiverlist:").append("...").append("]");
        return result.toString();
    }
}
