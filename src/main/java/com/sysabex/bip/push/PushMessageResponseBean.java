package com.sysabex.bip.push;

import com.google.gson.annotations.SerializedName;

/** A push payload's fields, as the push handler reads them (the short keys are those of the generic payload). */
public class PushMessageResponseBean {
	@SerializedName("j")
	String jid;
	@SerializedName("m")
	String messageType;
	@SerializedName("n")
	String notificationType;
	@SerializedName("f")
	String filename;
	String txnId;
	String serviceId;
	ApsResponseBean aps;
}
