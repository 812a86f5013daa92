/*
 * Base response holding resultcode and txnid; TES_SUCCESS (0) and TES_GENERIC_ERROR (1) are the
 * result codes defined here.
 */
package com.sysabex.bip.tes.response;

public class GeneralTesResponseBean {
	
	public static final int TES_SUCCESS = 0; 
	public static final int TES_GENERIC_ERROR = 1;
	
	public long resultcode;
	public String txnid;
	

}
