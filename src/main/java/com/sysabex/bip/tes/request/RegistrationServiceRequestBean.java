/*
 * Request body for registering to a service by id and locale.
 */
package com.sysabex.bip.tes.request;

public class RegistrationServiceRequestBean extends GeneralTesRequestBean {	

	public Long id;
	public String locale;	

	public RegistrationServiceRequestBean(Long id,String locale) {
		if(id!=null)this.id = id;
		if(locale!=null)this.locale = locale;
	}


	/**
	 * The text leaves out locale and labels id as serviceid.
	 */
	@Override
	public String toString() {
		return "RegistrationServiceRequestBean [txnid=" + txnid + ", serviceid="
				+ id + "]";
	}
	
	
	
}
