package com.huawei.wisesecurity.kfs.validation.constrains.validator.notempty.array;

import com.sysabex.data.util.JidUtils;

/** The app's own-account helpers under an obfuscated library name: the own jid, the own number, own-jid check. */
public final class d {
    private d() {
    }

    /** The own jid. */
    public static String s() {
        return JidUtils.getJid();
    }

    /** The own account number (msisdn). */
    public static String t() {
        return JidUtils.getMsisdn();
    }

    /** Whether the jid is the own one. */
    public static boolean D(String jid) {
        return JidUtils.isOwnJid(jid);
    }

    /** Whether the user is registered (has an own jid). */
    public static boolean F() {
        return JidUtils.isRegistered();
    }
}
