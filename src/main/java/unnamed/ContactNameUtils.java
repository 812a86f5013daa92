package unnamed;

import android.text.TextUtils;

import com.sysabex.biputil.strings.StringUtils;

/** Text checks on contact names and ids. */
public final class ContactNameUtils {

    private ContactNameUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    /** Whether the name is a phone number (StringUtils.b). */
    public static boolean isPhoneNumber(String name) {
        return StringUtils.b(name);
    }

    /** The number with the nickname the user chose for itself (StringUtils.a). */
    public static String formatNameWithNickname(String alias, String nickname) {
        return StringUtils.a(alias, nickname);
    }

    /** isNullOrEmpty under the name the forward contact rows call. */
    public static boolean c(String text) {
        return isNullOrEmpty(text);
    }

    public static boolean isNullOrEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
