/*
 * One registered service entry: servicejid, visibility, id and mute value.
 */
package com.sysabex.bip.tes.response;

public class RegisteredServiceElementBean {

	public String servicejid;
	public boolean visible;
	public Long id;
	public Long mute;
	
}
