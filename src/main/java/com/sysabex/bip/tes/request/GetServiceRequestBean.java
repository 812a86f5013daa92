/*
 * Request body for looking up one service by id in a given locale.
 */
package com.sysabex.bip.tes.request;

import android.content.Context;

public class GetServiceRequestBean extends GeneralTesRequestBean {

	public String locale;
	public Long id;

	/**
	 * A null argument leaves its field at the default null.
	 */
	public GetServiceRequestBean(Context context,Long serviceId,String locale) {
		if(locale!=null)this.locale = locale;
		if(serviceId!=null)this.id = serviceId;
	}

	@Override
	public String toString() {
		return "GetServiceRequestBean [txnid=" + txnid + ", locale=" + locale
				+ ", serviceid=" + id + "]";
	}	
	
}
