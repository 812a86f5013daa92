/*
 * Every read and write in this class goes to the single private preferences file named from the
 * package, looked up again through AppContextHolder's context on each call. Reads pass the key and
 * default straight to SharedPreferences. Writes build one editor change and hand it to save, which
 * commits or applies it. The many overloads and aliases all funnel into getPreferences, save and
 * putValue, so a change to storage behaviour belongs in those three.
 */
package com.sysabex.biputil;

import android.content.Context;
import android.content.SharedPreferences;

import com.sysabex.bip.AppContextHolder;

/**
 * Static access to the app's default SharedPreferences (the file PreferenceManager names
 * "&lt;package&gt;_preferences"). Writes apply asynchronously unless the caller asks for a commit.
 */
public final class PreferenceHelper {

    private PreferenceHelper() {
    }

    /** The app's settings store (DataStore2 on these preferences). */
    public static com.sysabex.bip.datastore.DataStore2 dataStore() {
        // A new DataStoreImpl is built on every call, so callers get no shared instance from here.
        return new com.sysabex.bip.datastore.DataStoreImpl(AppContextHolder.getContext());
    }

    public static SharedPreferences getPreferences(Context context) {
        // A package "com.example" gives the file "com.example_preferences"; MODE_PRIVATE keeps it
        // readable by this app only.
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /**
     * This and the next three methods are the same lookup under other names.
     */
    public static SharedPreferences getDefaultPreferences(Context context) { return getPreferences(context); }

    public static SharedPreferences getSharedPreferences(Context context) { return getPreferences(context); }

    public static SharedPreferences get(Context context) { return getPreferences(context); }

    public static SharedPreferences a(Context context) { return getPreferences(context); }

    private static SharedPreferences prefs() {
        // Depends on AppContextHolder already holding a context before the first read or write.
        return getPreferences(AppContextHolder.getContext());
    }

    private static void save(SharedPreferences.Editor editor, boolean commit) {
        // commit writes to disk on the calling thread and its success flag is dropped here; apply
        // changes memory at once and writes in the background.
        if (commit) editor.commit(); else editor.apply();
    }

    // ---- reads ----

    /** The third argument is kept for callers; all values live in the one preferences file. */
    public static String getString(String key, String defValue, boolean unused) {
        return prefs().getString(key, defValue);
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static String getNullableString(String key, String defValue) {
        // Same read as getString; a null default comes back for a missing key.
        return prefs().getString(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    /** Default first, then key. */
    public static boolean getBoolean(boolean defValue, String key) {
        // The arguments are swapped against the form above: getBoolean(true, "k") reads "k" with
        // default true.
        return prefs().getBoolean(key, defValue);
    }

    public static boolean getBoolean(boolean defValue, String key, boolean unused) {
        // The third flag has no effect.
        return prefs().getBoolean(key, defValue);
    }

    public static long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    // ---- writes (commit = write synchronously) ----

    public static void putBoolean(String key, boolean value) { putBoolean(key, value, false); }

    public static void putBoolean(String key, boolean value, boolean commit) {
        // Every boolean write ends here; only commit chooses a synchronous write.
        save(prefs().edit().putBoolean(key, value), commit);
    }

    /** Form with the default-argument mask that compiled Kotlin callers pass. */
    public static void putBoolean(String key, boolean value, boolean commit, int mask) {
        // The mask is ignored and commit is honoured as given.
        putBoolean(key, value, commit);
    }

    public static void saveBoolean(String key, boolean value) { putBoolean(key, value, false); }

    /** Stores that the named one-time event has (or has not) happened. */
    public static void trackEvent(String key, boolean value, boolean commit, int mask) {
        // The same write as putBoolean; the mask has no effect.
        putBoolean(key, value, commit);
    }

    public static void putString(String key, String value) { putString(key, value, false); }

    public static void putString(String key, String value, boolean commit) {
        save(prefs().edit().putString(key, value), commit);
    }

    public static void putString(String key, String value, boolean commit, int mask) {
        putString(key, value, commit);
    }

    public static void putLong(String key, long value) {
        // putLong and putInt always apply; neither offers a commit form.
        save(prefs().edit().putLong(key, value), false);
    }

    public static void putInt(String key, int value) {
        save(prefs().edit().putInt(key, value), false);
    }

    /** Stores a value of any of the SharedPreferences types; null removes the key. */
    public static void put(String key, Object value) {
        put(key, value, false);
    }

    public static void put(String key, Object value, boolean commit) {
        // putValue chooses the editor call from the value's runtime type.
        save(putValue(prefs().edit(), key, value), commit);
    }

    public static void put(String key, Object value, boolean commit, int mask) {
        put(key, value, commit);
    }

    @SuppressWarnings("unchecked")
    static SharedPreferences.Editor putValue(SharedPreferences.Editor editor, String key, Object value) {
        // A null value removes the key, so later reads return the caller's default.
        if (value == null) return editor.remove(key);
        if (value instanceof Boolean) return editor.putBoolean(key, (Boolean) value);
        if (value instanceof Integer) return editor.putInt(key, (Integer) value);
        if (value instanceof Long) return editor.putLong(key, (Long) value);
        if (value instanceof Float) return editor.putFloat(key, (Float) value);
        if (value instanceof java.util.Set) return editor.putStringSet(key, (java.util.Set<String>) value);
        // Types not matched above are stored as text: a Double 1.5 is saved as the string "1.5"
        // and must be read back with getString.
        return editor.putString(key, value.toString());
    }
}
