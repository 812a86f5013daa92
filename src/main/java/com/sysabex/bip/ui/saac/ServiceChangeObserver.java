/*
 * Listens for content changes on behalf of CategoryServiceActivity. It answers each change by
 * restarting loader 995 with the activity as callbacks, which reruns the query and delivers a
 * fresh cursor to onLoadFinished. The activity creates the observer and registers it only between
 * onResume and onPause.
 */
package com.sysabex.bip.ui.saac;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import androidx.loader.app.LoaderManager;
import o.LoaderOwner;
import o.Preconditions;

public final class ServiceChangeObserver extends ContentObserver {
    /**
     * With useByteInput set to true and nothing in this class changing it, decode always takes the
     * byte-array path.
     */
    private static boolean useByteInput = true;
    private static int charOffset = 145;
    private static boolean useCharInput = true;
    private static char[] charTable = {'\u0106', '\u0103', '\u00fa'};
    private CategoryServiceActivity activity;

    ServiceChangeObserver(CategoryServiceActivity categoryServiceActivity, Handler handler) {
        super(handler);
        this.activity = categoryServiceActivity;
    }

    @Override
    public final void onChange(boolean selfChange, Uri uri) {
        // The uri must be non-null; the name used by the check comes from decode.
        Preconditions.checkParameterIsNotNull(uri, decode(null, new byte[]{}, null, 127).intern());
        super.onChange(selfChange);
        // restartLoader drops the current loader's data and starts a new load, even while one is
        // running.
        LoaderManager.getInstance((LoaderOwner) this.activity).restartLoader(995, null, this.activity);
    }

    // Decodes a string from the character table; the input is read in reverse order.
    private static String decode(int[] codes, byte[] byteCodes, char[] charCodes, int shift) {
        char[] table = charTable;
        int offset = charOffset;
        if (useByteInput) {
            int length = byteCodes.length;
            char[] result = new char[length];
            for (int index = 0; index < length; index++) {
                // Reads the input from the end, so output index 0 uses the last code; each char is
                // the table entry at code + shift, minus charOffset.
                result[index] = (char) (table[byteCodes[length - 1 - index] + shift] - offset);
            }
            return new String(result);
        }
        if (useCharInput) {
            int length = charCodes.length;
            char[] result = new char[length];
            for (int index = 0; index < length; index++) {
                // The char and int paths subtract shift instead of adding it.
                result[index] = (char) (table[charCodes[length - 1 - index] - shift] - offset);
            }
            return new String(result);
        }
        int length = codes.length;
        char[] result = new char[length];
        for (int index = 0; index < length; index++) {
            result[index] = (char) (table[codes[length - 1 - index] - shift] - offset);
        }
        return new String(result);
    }
}
