/*
 * Request body for listing registered services; it adds no fields.
 */
package com.sysabex.bip.tes.request;

public class ListRegisteredServiceRequestBean extends GeneralTesRequestBean {

	@Override
	public String toString() {
		return "ListRegisteredServiceBean [txnid=" + txnid + "]";
	}
	
	
}
