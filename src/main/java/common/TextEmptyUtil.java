package common;

import android.text.TextUtils;

/** A chat row shows no date when it has no message time yet or the time gave no text. */
public final class TextEmptyUtil {
    private TextEmptyUtil() {
    }

    public static boolean shouldHideDate(long time, String dateText) {
        return time <= 0 || TextUtils.isEmpty(dateText);
    }
}
