/*
 * Adds a Long id to TesGeneralRequestBean; toString prints it labelled serviceid.
 */
package com.sysabex.entities.Tes.Request;

public class TesUnmuteServiceRequestBean extends TesGeneralRequestBean {
	public Long id;

	@Override
	public String toString() {
		return "TesUnuteServiceRequestBean [txnid=" + txnid + ", serviceid=" + id + "]";
	}

}
