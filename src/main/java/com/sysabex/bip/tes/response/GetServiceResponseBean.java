/*
 * Response to the single-service lookup: the service id and its display resources.
 */
package com.sysabex.bip.tes.response;

public class GetServiceResponseBean extends GeneralTesResponseBean {

	public Service service;
	
	public class Service {
		public long id;
		public ResourcesElementBean resource;
	}
}
