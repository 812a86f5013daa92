/*
 * Builds a create-request body from the caller's msisdn and region, a fresh transaction id, and
 * device details read once in the constructor: app version, OS, upper-cased language, network
 * operator codes, maker and model.
 */
package com.sysabex.bip.imos.request;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.Locale;

import unnamed.TxnIdGenerator;

public class CreateRequestBean {

    String msisdn;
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
    /**
     * Never set in this class, so it stays false and toString shows false.
     */
    boolean isMigrated;
    
    public CreateRequestBean(String msisdn, String region, Context context) {
        this.txnid = TxnIdGenerator.getInstance().newTxnId();
        this.msisdn = msisdn;
        this.region = region;
        initPushConfigVariables(context);
    }
	
	@Override
	public String toString() {
		StringBuilder result = new StringBuilder();
		result.append("[txnId:").append(txnid).append(", msisdn:")
				.append(msisdn).append(", isMigrated:").append(isMigrated)
                .append(", region:").append(region).append("]");
		return result.toString();
	}
	public String getMsisdn(){
		return this.msisdn;
	}

    void initPushConfigVariables(Context context) {
        PackageInfo info;
        try {
            info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // If the package lookup fails, the stack trace is printed and appversion stays null;
            // the other fields are still filled.
            appversion = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        ostype = "A";
        osversion = "" + Build.VERSION.RELEASE;
        // Upper-casing with Locale.ENGLISH keeps the result independent of the device locale, e.g.
        // "it" always becomes "IT", even under a Turkish default locale.
        language = context.getResources().getConfiguration().locale.getLanguage().toUpperCase(Locale.ENGLISH);

        // check mcc / mnc
        TelephonyManager tel = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String networkOperator = tel.getNetworkOperator();
        // Splits the operator string after three characters, e.g. "12345" gives mcc "123" and mnc
        // "45". A string of three characters or fewer, including an empty one, leaves both null.
        if (networkOperator != null && networkOperator.length() > 3) {
            mcc = networkOperator.substring(0, 3);
            mnc = networkOperator.substring(3);
        }

        vendor = Build.MANUFACTURER.toUpperCase(Locale.ENGLISH);
        model = Build.MODEL.toUpperCase(Locale.ENGLISH);
    }

}
