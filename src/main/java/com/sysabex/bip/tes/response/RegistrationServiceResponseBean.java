/*
 * Registration reply carrying the returnjid and servicejid values.
 */
package com.sysabex.bip.tes.response;

public class RegistrationServiceResponseBean extends GeneralTesResponseBean {
	
	public String returnjid;
	public String servicejid;

}
