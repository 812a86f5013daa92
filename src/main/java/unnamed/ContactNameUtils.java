package unnamed;

import android.text.TextUtils;

/** Text checks on contact names and ids. */
public final class ContactNameUtils {

    private ContactNameUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }
}
