package com.sysabex.entities.Tes.Request;

/** TesService's request body: the service id and locale, as its bip.tes twin sends it; txnid is inherited. */
public class TesRegistrationServiceRequestBean extends TesGeneralRequestBean {
	public Long id;
	public String locale;
}
