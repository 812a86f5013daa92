package com.sysabex.biputil.strings;

import android.content.Context;
import android.database.DatabaseUtils;
import android.text.TextUtils;

import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * String helpers over the app's resources and the names shown in lists.
 */
public class StringUtils {

    /** Texts already worked out, by key. */
    public static final HashMap<String, String> cache = new HashMap<>();

    protected StringUtils() {
    }

    // ---- resources with format arguments -------------------------------------------------------------------------

    /** The string resource with its format arguments filled in. */
    public static String format(Context context, int formatRes, Object... args) {
        return context.getString(formatRes, args);
    }

    /** A format string (not a resource) with its arguments, in the default locale. */
    public static String format(String format, Object... args) {
        return String.format(Locale.getDefault(), format, args);
    }

    public static String getFormattedString(Context context, int formatRes, Object... args) {
        return format(context, formatRes, args);
    }

    public static String formatString(Context context, int formatRes, Object... args) {
        return format(context, formatRes, args);
    }

    public static String getString(Context context, int formatRes, Object... args) {
        return format(context, formatRes, args);
    }

    public static String g(Context context, int formatRes, Object... args) {
        return format(context, formatRes, args);
    }

    /** A call-type label: the text itself, or the text as a format with the given arguments (e.g. the app name). */
    public static String formatCallLabel(String label, Object... args) {
        if (label == null) return "";
        return args == null || args.length == 0 ? label : String.format(Locale.getDefault(), label, args);
    }

    public static String formatLabel(String label) {
        return formatCallLabel(label);
    }

    /** The title of a group call: the "others" text with the alias filled in, or the alias followed by it. */
    public static String getParticipantsAliasText(String others, String alias) {
        if (others == null || others.isEmpty()) return alias;
        if (others.contains("%")) return String.format(Locale.getDefault(), others, alias);
        return alias + " " + others;
    }

    /** The same title from the group call's participant names, joined with commas. */
    public static String getParticipantsAliasText(String others, java.util.List<String> aliases) {
        return getParticipantsAliasText(others, String.join(", ", aliases));
    }

    // ---- checks ---------------------------------------------------------------------------------------------------

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNullOrEmpty(CharSequence s) {
        return isEmpty(s);
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    /** Null, empty or only white space. */
    public static boolean isBlank(CharSequence s) {
        return s == null || TextUtils.getTrimmedLength(s) == 0;
    }

    /** A name has at least one letter; a bare number or punctuation is no name. */
    public static boolean isValidName(CharSequence s) {
        if (isBlank(s)) return false;
        for (int i = 0; i < s.length(); i++) {
            if (Character.isLetter(s.charAt(i))) return true;
        }
        return false;
    }

    /** Whether the text is a phone number (an alias that no contact name replaced): digits, spaces and +-(). */
    public static boolean b(String s) {
        if (isBlank(s)) return false;
        int digits = 0;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (Character.isDigit(c)) digits++;
            else if (" +-()".indexOf(c) < 0) return false;
        }
        return digits > 0;
    }

    // ---- shaping --------------------------------------------------------------------------------------------------

    /** A number shown with the nickname the user chose for itself: "number ~nickname". */
    public static String a(String alias, String nickname) {
        if (isBlank(nickname)) return alias;
        return alias + " ~" + nickname.trim();
    }

    /** Trimmed, inner white space runs made one space; null stays null. */
    public static String normalize(String s) {
        if (s == null) return null;
        return s.trim().replaceAll("\\s+", " ");
    }

    /** The first maxLength characters and an ellipsis when the text is longer. */
    public static String ellipsizeString(String s, int maxLength) {
        if (s == null) return "";
        if (s.codePointCount(0, s.length()) <= maxLength) return s;
        return s.substring(0, s.offsetByCodePoints(0, maxLength)) + "\u2026";
    }

    /** Characters as the user sees them (an emoji or other surrogate pair counts once). */
    public static int length(String s) {
        return s == null ? 0 : s.codePointCount(0, s.length());
    }

    public static String toUpperCase(String s) {
        return s == null ? null : s.toUpperCase(Locale.getDefault());
    }

    public static String capitalizeFirst(String s) {
        if (isEmpty(s)) return s;
        return s.substring(0, 1).toUpperCase(Locale.getDefault()) + s.substring(1);
    }

    /** The last path segment of a file path or name. */
    public static String getFileName(String path) {
        if (path == null) return null;
        int slash = path.lastIndexOf('/');
        return slash >= 0 ? path.substring(slash + 1) : path;
    }

    /** The search words of a query: split on white space, lower-cased, empty ones dropped. */
    public static List<String> splitTerms(String query) {
        List<String> terms = new ArrayList<>();
        if (query == null) return terms;
        for (String t : query.trim().split("\\s+")) {
            if (!t.isEmpty()) terms.add(t.toLowerCase(Locale.getDefault()));
        }
        return terms;
    }

    /**
     * The contact filter appended to a selection: each term must match the alias or the phone. The caller passes no
     * selection arguments for it, so each term goes in as an escaped SQL literal.
     */
    public static String joinSearchTerms(List<?> terms) {
        StringBuilder sb = new StringBuilder();
        if (terms == null) return sb.toString();
        for (Object o : terms) {
            if (o == null || o.toString().isEmpty()) continue;
            String like = DatabaseUtils.sqlEscapeString("%" + o.toString().toLowerCase(Locale.getDefault()) + "%");
            sb.append(" AND (alias_lowercase LIKE ").append(like).append(" OR phone LIKE ").append(like).append(")");
        }
        return sb.toString();
    }

    /** The text with its ASCII digits written in the digits of the app's current locale. */
    public static String localize(String s, Context context) {
        if (s == null) return null;
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        char zero = DecimalFormatSymbols.getInstance(locale).getZeroDigit();
        if (zero == '0') return s;
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            sb.append(c >= '0' && c <= '9' ? (char) (zero + (c - '0')) : c);
        }
        return sb.toString();
    }
}
