package com.sysabex.bip.sms.helpers;

import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.util.Patterns;

/** Shapes SMS sender addresses: phone numbers lose their separators, other sender ids (names) stay as they came. */
public final class AddressFormatter {
    private AddressFormatter() {
    }

    /** The sender as the incoming message names it: a phone number without spaces, dashes or brackets. */
    public static String normalize(String address) {
        String trimmed = address.trim();
        if (Patterns.PHONE.matcher(trimmed).matches()) {
            return PhoneNumberUtils.normalizeNumber(trimmed);
        }
        return trimmed;
    }

    /** What a phone number looks like (digits, an optional leading +). */
    public static final java.util.regex.Pattern PHONE_NUMBER_PATTERN = SmsContactsHelper.NUMBER_PATTERN;

    /** The form the SMS chat looks threads up and makes new ones by (null stays null). */
    public static String normalizeAddress(String address) {
        return format(address);
    }

    /** Whether this app is the device's SMS app (only then may it write to the SMS provider). */
    public static boolean isDefaultSmsApp() {
        return SmsContactsHelper.isBipDefaultSmsProvider();
    }

    /** Whether a message of this address can be scrolled to by its id: a phone number (sender names are not). */
    public static boolean isSupportedAddress(String address) {
        return address != null && PHONE_NUMBER_PATTERN.matcher(normalize(address)).matches();
    }

    /** The address to store: the normalized form; null stays null. */
    public static String format(String address) {
        return address == null ? null : normalize(address);
    }

    /** True when nothing is left to address a message to. */
    public static boolean isInvalid(String address) {
        return TextUtils.isEmpty(address);
    }
    /** Whether SMS from this address are blocked (its normalized form is in the blocked_sms table). */
    /** [isBlockedAddress] under the name the MMS worker calls. */
    public static boolean isBlocked(String address) {
        return isBlockedAddress(address);
    }

    public static boolean isBlockedAddress(String address) {
        try (android.database.Cursor c = com.sysabex.data.sms.dboperations.SmsDatabase
                .getInstance(com.sysabex.bip.BipApplication.getAppContext()).query(
                        "SELECT 1 FROM blocked_sms WHERE address = ?", new Object[]{normalize(address)})) {
            return c.moveToFirst();
        }
    }

    /** Whether the app shows the device's SMS (the "use the app for SMS" setting). */
    public static boolean isSmsEnabled() {
        return SmsContactsHelper.isUseBipForSmsEnabled();
    }

    /** Whether blocked threads that still hold unread messages stay listed (setting "smsBlockedFilter"). */
    public static boolean isBlockedFilterEnabled() {
        return com.sysabex.biputil.BipPreferences.getBoolean("smsBlockedFilter", false);
    }
}
