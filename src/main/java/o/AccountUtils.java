package o;

import com.sysabex.data.util.JidUtils;

import java.util.ArrayList;
import java.util.Arrays;

/** The registered account: its JID, number and user name. */
public final class AccountUtils {

    private AccountUtils() {
    }

    public static boolean isRegistered() { return JidUtils.isLoggedIn(); }

    public static String getCurrentJid() { return JidUtils.getJid(); }
    public static String getJid() { return JidUtils.getJid(); }
    public static String getOwnJid() { return JidUtils.getJid(); }
    public static String getCurrentAccount() { return JidUtils.getJid(); }

    /** User name = local part of the own JID. */
    public static String getUsername() { return JidUtils.parseLocalpart(JidUtils.getJid()); }
    public static String getCurrentUsername() { return getUsername(); }

    /** The picture this device holds for the user, or null. */
    public static String getAvatarUrl(String username) {
        return com.sysabex.bip.image.ImageLoader.getAvatarURL(toJid(username), null, false);
    }
    /** The user's own picture, or null. */
    public static String getOwnAvatarUrl() { return getAvatarUrl(getUsername()); }
    public static String getAccountId() { return getUsername(); }
    public static String getOwnNumber() { return getUsername(); }

    public static String getPhoneNumber(String jidOrNumber) { return JidUtils.parseLocalpart(jidOrNumber); }

    public static boolean isOwnJid(String jid) { return JidUtils.isOwnJid(jid); }

    public static String toJid(String username) { return JidUtils.toJid(username); }

    @SafeVarargs
    public static <T> ArrayList<T> arrayListOf(T... items) {
        return new ArrayList<>(Arrays.asList(items));
    }
}
