package com.huawei.wisesecurity.kfs.validation.constrains.validator.notempty.array;

/** The own account's number, under the name the emergency screens use (see {@link d#t()}). */
public final class PhoneNumberHelper {
    private PhoneNumberHelper() {
    }

    public static String getOwnNumber() {
        return d.t();
    }

    /** The number of a user's jid: its local part, "" for none. */
    public static String numberFromJid(String jid) {
        String number = jid == null ? null : com.sysabex.data.util.JidUtils.getPrefixFromJid(jid);
        return number == null ? "" : number;
    }
}
