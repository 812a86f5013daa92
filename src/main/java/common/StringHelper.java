package common;

import android.content.Context;

import com.sysabex.biputil.strings.StringUtils;

/** The string helpers (StringUtils) under the name some screens import. */
public class StringHelper extends StringUtils {

    protected StringHelper() {
    }

    /** The text with its digits in the app's current locale. */
    public static String localize(Context context, String s) {
        return StringUtils.localize(s, context);
    }
}
