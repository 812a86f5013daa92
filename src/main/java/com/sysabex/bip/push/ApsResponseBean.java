package com.sysabex.bip.push;

/** The payload's aps object: its alert. */
public class ApsResponseBean {

	ApsAlertResponseBean alert;
}
