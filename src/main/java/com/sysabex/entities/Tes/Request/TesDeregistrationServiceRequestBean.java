package com.sysabex.entities.Tes.Request;

/** TesService's request body: the service id, as its bip.tes twin sends it; txnid is inherited. */
public class TesDeregistrationServiceRequestBean extends TesGeneralRequestBean {
	public Long id;
}
