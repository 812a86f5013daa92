/*
 * OTP request whose transaction id comes from generateTxnId for each instance and whose type is
 * fixed to app2network; neither field has a setter.
 */
package com.sysabex.entities.Imos.request;

import com.sysabex.util.ParticlesContent;

public class OtpRequestBean
{
	String txnid = ParticlesContent.generateTxnId();

	String type = "app2network";

	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder(256);
		builder.append("[txnId:").append(txnid).append(", type:").append(type).append("]");
		return builder.toString();
	}
}
