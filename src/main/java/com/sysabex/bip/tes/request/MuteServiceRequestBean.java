/*
 * Request body for the mute call, carrying a service id and a mute value.
 */
package com.sysabex.bip.tes.request;

public class MuteServiceRequestBean extends GeneralTesRequestBean {	
	
	public Long id;
	public Long mute;
	
	/**
	 * Null arguments leave the matching fields null.
	 */
	public MuteServiceRequestBean(Long id,Long mute) {
		if(id!=null)this.id = id;
		if(mute!=null)this.mute = mute;
	}

	@Override
	public String toString() {
		return "MuteServiceRequestBean [txnid=" + txnid + ", serviceid=" + id
				+ ", mute=" + mute + "]";
	}
	
}
