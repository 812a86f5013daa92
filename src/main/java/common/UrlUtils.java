package common;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Pieces of an address. */
public final class UrlUtils {
    private UrlUtils() {
    }

    /** The first part of [url] that [pattern] finds (its first group when it has one), or null. */
    public static String extract(String url, String pattern) {
        if (url == null) return null;
        Matcher m = Pattern.compile(pattern).matcher(url);
        if (!m.find()) return null;
        return m.groupCount() > 0 ? m.group(1) : m.group();
    }
}
