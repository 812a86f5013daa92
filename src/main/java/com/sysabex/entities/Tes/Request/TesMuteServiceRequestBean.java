package com.sysabex.entities.Tes.Request;

/** TesService's request body: the service id and the mute flag, as its bip.tes twin sends it; txnid is inherited. */
public class TesMuteServiceRequestBean extends TesGeneralRequestBean {
	public Long id;
	public Long mute;
}
