/*
 * Carries an OTP value with the fixed type app2network and a transaction id generated in the
 * constructor; toString prints all three fields, the OTP value among them.
 */
package com.sysabex.entities.Imos.request;

import com.sysabex.util.ParticlesContent;

public class SendOtpAuthCodeRequestBean
{
	String txnid;

	String type = "app2network";

	String otpvalue;

	public SendOtpAuthCodeRequestBean(String otpvalue)
	{
		this.otpvalue = otpvalue;
		txnid = ParticlesContent.generateTxnId();
	}

	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder(256);
		builder.append("[txnId:").append(txnid).append(", type:").append(type).append(", otpvalue:").append(otpvalue)
				.append("]");
		return builder.toString();
	}
}
