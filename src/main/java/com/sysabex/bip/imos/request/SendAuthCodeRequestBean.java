/*
 * Request body pairing an msisdn and auth code with a fresh transaction id and with device details
 * filled by initPushConfigVariables in the constructor.
 */
package com.sysabex.bip.imos.request;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.Locale;

import unnamed.TxnIdGenerator;
import unnamed.AppSharedPreferences;

public class SendAuthCodeRequestBean {
	String msisdn;
	String authcode;
	String txnid;
	String appversion;
	String ostype;
	String osversion;
	String language;
	String mcc;
	String mnc;
	String region;
	String vendor;
	String model;
	
	public SendAuthCodeRequestBean(String msisdn, String authcode, Context context) {
	    this.txnid = TxnIdGenerator.getInstance().newTxnId();
		this.msisdn = msisdn;
		this.authcode = authcode;
        initPushConfigVariables(context);
		
	}
	
	/**
	 * Logs only txnid, msisdn and authcode; the device fields are left out.
	 */
	@Override
	public String toString() {
		StringBuilder result = new StringBuilder();
		result.append("[txnId:").append(txnid).append(", msisdn:")
		.append(msisdn).append(", authcode:")
		.append(authcode).append("]");
		return result.toString();
	}

    void initPushConfigVariables(Context context) {
        // A fixed literal here, not read from the package manager as CreateRequestBean and
        // PushConfigRequestBean do.
        appversion = "3.15.5";

        ostype = "A";
        osversion = "" + Build.VERSION.RELEASE;
        language = context.getResources().getConfiguration().locale.getLanguage().toUpperCase(Locale.ENGLISH);

        // check mcc / mnc
        TelephonyManager tel = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Reads the current network operator and keeps its first three characters as mcc, e.g.
        // "12345" gives "123" and "45". Three or fewer characters leave both null.
        String networkOperator = tel.getNetworkOperator();
        if (networkOperator != null && networkOperator.length() > 3) {
            mcc = networkOperator.substring(0, 3);
            mnc = networkOperator.substring(3);
        }

        // Plus signs are removed from the stored country code, e.g. "+49" becomes "49".
        region = AppSharedPreferences.get(context)
                .getString("country_phone_code",
                "").replace("+", "");
        vendor = Build.MANUFACTURER.toUpperCase(Locale.ENGLISH);
        model = Build.MODEL.toUpperCase(Locale.ENGLISH);
        
    }
}
