package com.sysabex.bip.tes.request;

/** The body of ITesService's request of this name: the service id (as its entities twin sends it); txnid is inherited. */
public class DeregistrationServiceRequestBean extends GeneralTesRequestBean {
	public Long id;

	public DeregistrationServiceRequestBean(Long id) {
		this.id = id;
	}
}
