package com.sysabex.bip.utils;

import android.text.TextUtils;

import com.sysabex.data.util.JidUtils;

/** Numbers as the device's contacts app takes them. */
public final class DeviceInfoUtils {
    private DeviceInfoUtils() {
    }

    /**
     * The number to add a contact under: an app user's (or a row without a number) is the jid's number in
     * international form; otherwise the number as shown.
     */
    public static String getPhoneNumber(String phone, String jid, boolean isTimsUser) {
        if (isTimsUser || TextUtils.isEmpty(phone)) {
            return "+" + JidUtils.toPhoneNumber(jid);
        }
        return phone;
    }

    /**
     * The name shown for a user who is not a contact: the jid's number in international form. The group and the
     * source the user came from change nothing the tree shows.
     */
    public static String getDisplayName(String groupJid, String userJid, String sourceJid) {
        return "+" + JidUtils.toPhoneNumber(userJid);
    }

    /** The device as the web client shows it: maker and model. */
    public static String deviceInfo() {
        return android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL;
    }

    /** {@link #deviceInfo()} as the discover tab's service list request names it. */
    public static String getDeviceInfo() {
        return deviceInfo();
    }
}
