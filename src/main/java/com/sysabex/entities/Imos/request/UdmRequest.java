package com.sysabex.entities.Imos.request;

/**
 * Adds public msisdn and feature fields to TxnRequestBean.
 */
public class UdmRequest extends TxnRequestBean {
	public String msisdn;
	public String feature;

}
