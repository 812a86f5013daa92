/*
 * Gson mapping of a push message payload, reading single-letter keys into jid, message type,
 * notification type and filename, plus a nested aps object.
 */
package com.sysabex.bip.push;

import com.google.gson.annotations.SerializedName;

public class GenericPushMessageResponseBean {

	@SerializedName("j")
	String jid;

	@SerializedName("m")
	String messageType;

	@SerializedName("n")
	String notificationType;

	@SerializedName("f")
	String filename;

	/**
	 * With no annotation, Gson matches the key "aps" by the field name.
	 */
	GenericPnApsResponseBean aps;
}
