package com.sysabex.bip.tes.request;

import java.util.UUID;

/** What every SAAC service request sends: its transaction id (a new one per request; the answer carries it back). */
public class GeneralTesRequestBean {
	public String txnid = UUID.randomUUID().toString();
}
