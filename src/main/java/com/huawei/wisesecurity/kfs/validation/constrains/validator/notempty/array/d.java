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

    /** The own profile name (set when the profile is saved, common.NicknameUpdateConsumer's "nickname"). */
    public static String u() {
        return com.sysabex.biputil.PreferenceHelper.getString(common.NicknameUpdateConsumer.KEY_NICKNAME, "");
    }

    /** Whether the jid is the own one. */
    public static boolean D(String jid) {
        return JidUtils.isOwnJid(jid);
    }

    /** Whether the user is registered (has an own jid). */
    public static boolean F() {
        return JidUtils.isRegistered();
    }

    /** The jid of a user id or number. */
    public static String l(String id) {
        return JidUtils.toJid(id);
    }

    /** Whether a jid is missing (null or empty): a call to it can't be placed. */
    public static boolean E(String jid) {
        return jid == null || jid.isEmpty();
    }

    /** The number a jid stands for (its user part). */
    public static String x(String jid) {
        return JidUtils.getUserName(jid);
    }

    /** The number an emergency notice goes to for a contact's jid (the number the jid stands for). */
    public static String q(String jid) {
        return x(jid);
    }

    /** A user known only by its jid (no stored row). */
    public static com.sysabex.entities.Sql.UserEntity g(String jid) {
        com.sysabex.entities.Sql.UserEntity user = new com.sysabex.entities.Sql.UserEntity();
        user.setJid(jid);
        return user;
    }
}
