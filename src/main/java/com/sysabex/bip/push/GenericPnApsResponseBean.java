/*
 * Holds the alert text nested under aps in a push payload.
 */
package com.sysabex.bip.push;

public class GenericPnApsResponseBean {

	String alert;
}
