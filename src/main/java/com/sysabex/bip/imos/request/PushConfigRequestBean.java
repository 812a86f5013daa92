/*
 * Collects a push token and device details into one request body. The constructor stores the token
 * and a fresh transaction id. initPushConfigVariables then fills the rest from the package
 * manager, build info, SIM data and a stored country code. Getters expose each field. equals and
 * hashCode compare every field except txnid, so two beans built on the same device with the same
 * token compare equal even though each carries its own transaction id.
 */
package com.sysabex.bip.imos.request;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.Locale;

import unnamed.TxnIdGenerator;
import unnamed.SimDetailsAccess;
import unnamed.AppSharedPreferences;

public class PushConfigRequestBean {
    String osversion;
    String txnid;
    String pntoken;
    String appversion;
    String ostype;
    String language;
    String mcc;
    String mnc;
    String region;
    String vendor;
    String model;
    /**
     * Read from the SIM, so null whenever the SIM block below is skipped or throws before reaching
     * it.
     */
    String serialNumber;
    
    public PushConfigRequestBean(String pntoken, Context context) {
        this.txnid = TxnIdGenerator.getInstance().newTxnId();
        this.pntoken = pntoken;
        initPushConfigVariables(context);
    }

    /**
     * A field stays null when its source is missing: appversion if the package lookup fails, and
     * mcc, mnc and serialNumber when the SimDetailsAccess checks fail or the telephony calls throw.
     */
    void initPushConfigVariables(Context context) {
        PackageInfo info;
        try {
            info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appversion = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // ostype is the fixed value "A", as in CreateRequestBean and SendAuthCodeRequestBean.
        ostype = "A";
        osversion = "" + Build.VERSION.RELEASE;
        // Locale.ENGLISH makes the upper-casing independent of the device locale.
        language = context.getResources().getConfiguration().locale.getLanguage().toUpperCase(Locale.ENGLISH);

        // check mcc / mnc
        TelephonyManager tel;
        // SIM details are read only when either SimDetailsAccess check returns true. Otherwise mcc, mnc and
        // serialNumber stay null.
        if (SimDetailsAccess.hasPhoneStatePermission(context) || SimDetailsAccess.hasCarrierPrivileges(context)) {
            try {
                tel = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // Unlike CreateRequestBean and SendAuthCodeRequestBean, this reads the SIM
                // operator rather than the current network operator.
                String networkOperator = tel.getSimOperator();
                // Three-character split, e.g. "12345" gives mcc "123" and mnc "45"; three
                // characters or fewer leave both null.
                if (networkOperator != null && networkOperator.length() > 3) {
                    mcc = networkOperator.substring(0, 3);
                    mnc = networkOperator.substring(3);
                }
                // Runs after mcc and mnc are set, so if only this call throws, those two keep
                // their values and serialNumber stays null.
                serialNumber = tel.getSimSerialNumber();
            } catch (Exception ex) {
                // IMSI exception ignore..
            }
        }

        // Strips every plus sign from the stored country code, e.g. a stored "+49" becomes "49".
        region = AppSharedPreferences.get(context).getString("country_phone_code", "")
                .replace("+", "");
        vendor = Build.MANUFACTURER.toUpperCase(Locale.ENGLISH);
        model = Build.MODEL.toUpperCase(Locale.ENGLISH);
    }
    
    public String getOsversion() {
        return osversion;
    }

    public String getTxnid() {
        return txnid;
    }

    public String getPntoken() {
        return pntoken;
    }

    public String getAppversion() {
        return appversion;
    }

    public String getOstype() {
        return ostype;
    }

    public String getLanguage() {
        return language;
    }

    public String getMcc() {
        return mcc;
    }

    public String getMnc() {
        return mnc;
    }

    public String getRegion() {
        return region;
    }

    public String getVendor() {
        return vendor;
    }

    public String getModel() {
        return model;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    @Override
    public String toString() {
        // Includes every field, among them pntoken and serialNumber.
        return "PushConfigRequestBean{" + "osversion='" + osversion + '\'' + ", txnid='" + txnid + '\'' + ", pntoken='"
                + pntoken + '\'' + ", appversion='" + appversion + '\'' + ", ostype='" + ostype + '\'' + ", language='"
                + language + '\'' + ", mcc='" + mcc + '\'' + ", mnc='" + mnc + '\'' + ", region='" + region + '\''
                + ", vendor='" + vendor + '\'' + ", model='" + model + '\'' + ", serialNumber='" + serialNumber + '\''
                + '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means a subclass instance never equals a
        // PushConfigRequestBean.
        if (o == null || getClass() != o.getClass()) return false;

        PushConfigRequestBean that = (PushConfigRequestBean) o;

        // Each field is compared null-safely: both null counts as equal, one null does not. txnid
        // is not compared.
        if (pntoken != null ? !pntoken.equals(that.pntoken) : that.pntoken != null) return false;
        if (appversion != null ? !appversion.equals(that.appversion) : that.appversion != null) return false;
        if (ostype != null ? !ostype.equals(that.ostype) : that.ostype != null) return false;
        if (osversion != null ? !osversion.equals(that.osversion) : that.osversion != null) return false;
        if (language != null ? !language.equals(that.language) : that.language != null) return false;
        if (mcc != null ? !mcc.equals(that.mcc) : that.mcc != null) return false;
        if (mnc != null ? !mnc.equals(that.mnc) : that.mnc != null) return false;
        if (region != null ? !region.equals(that.region) : that.region != null) return false;
        if (vendor != null ? !vendor.equals(that.vendor) : that.vendor != null) return false;
        if (model != null ? !model.equals(that.model) : that.model != null) return false;
        return serialNumber != null ? serialNumber.equals(that.serialNumber) : that.serialNumber == null;

    }

    @Override
    public int hashCode() {
        // Combines the same fields as equals, in the same order, with each null counted as 0 and
        // the usual multiply-by-31 step, so equal beans always hash alike.
        int result = pntoken != null ? pntoken.hashCode() : 0;
        result = 31 * result + (appversion != null ? appversion.hashCode() : 0);
        result = 31 * result + (ostype != null ? ostype.hashCode() : 0);
        result = 31 * result + (osversion != null ? osversion.hashCode() : 0);
        result = 31 * result + (language != null ? language.hashCode() : 0);
        result = 31 * result + (mcc != null ? mcc.hashCode() : 0);
        result = 31 * result + (mnc != null ? mnc.hashCode() : 0);
        result = 31 * result + (region != null ? region.hashCode() : 0);
        result = 31 * result + (vendor != null ? vendor.hashCode() : 0);
        result = 31 * result + (model != null ? model.hashCode() : 0);
        result = 31 * result + (serialNumber != null ? serialNumber.hashCode() : 0);
        return result;
    }
}
