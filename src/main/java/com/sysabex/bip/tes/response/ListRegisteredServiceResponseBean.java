/*
 * Response listing registered services, together with a returnjid value.
 */
package com.sysabex.bip.tes.response;

import java.util.List;

public class ListRegisteredServiceResponseBean extends GeneralTesResponseBean {

	public String returnjid;
	public List<RegisteredServiceElementBean> list;
	
}
