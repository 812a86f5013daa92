/*
 * Loads the conversation cursor for SmsConversationsListFragment and pushes each result into it.
 * createLoader builds a loader only when both the SMS and contact permissions are granted, and
 * returns null otherwise. onLoadFinished stores the new cursor on the fragment, closes selection
 * mode if the row count changed, refreshes the empty-state text and shows either the empty view or
 * the list. Any exception there is logged instead of thrown.
 */
package com.sysabex.bip.sms.ui.fragments;

import android.database.Cursor;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.content.CursorLoader;

import com.sysabex.bip.BipApplication;

import o.ConversationsProvider;
import o.CursorLoaderHelper;
import o.CursorSource;
import common.Logger;
import o.PermissionHelper;
import o.PermissionUtils;

final class SmsConversationsListFragment$2 extends CursorLoaderHelper {
    private static boolean charMode = true;
    private static char[] table = {};
    private static boolean byteMode = true;
    private static int tableOffset = 152;

    private SmsConversationsListFragment fragmentRef;

    SmsConversationsListFragment$2(SmsConversationsListFragment fragment, CursorSource cursorSource, FragmentActivity activity) {
        super(cursorSource, activity, 10003);
        this.fragmentRef = fragment;
    }

    @Override
    public final CursorLoader createLoader() {
        CursorLoader loader = null;
        if (PermissionUtils.hasSmsPermission() && PermissionHelper.hasContactPermission(BipApplication.getAppContext())) {
            loader = ConversationsProvider.createCursorLoader();
        }
        return loader;
    }

    @Override
    public final void onLoadFinished(Cursor cursor) {
        try {
            // Selections are keyed by row position, so a different row count would leave them
            // pointing at other rows. This is skipped on the first load, while the fragment has no
            // cursor yet.
            if (this.fragmentRef.cursor != null && this.fragmentRef.cursor.getCount() != cursor.getCount()) {
                this.fragmentRef.finishActionMode();
            }

            this.fragmentRef.cursor = cursor;
            SmsConversationsListFragment.showEmptyDescription(this.fragmentRef);
            SmsConversationsListFragment fragment = this.fragmentRef;
            // For example, a cursor with 0 rows shows the empty view and hides the list.
            boolean isEmpty = cursor.getCount() == 0;
            SmsConversationsListFragment.access$3500(fragment, isEmpty);
        } catch (Exception e) {
            Logger.error(decodeIndexed(null, new byte[]{}, null, 127).intern(), decodeIndexed(null, new byte[]{}, null, 127).intern(), e);
        }

    }

    // Decodes an obfuscated string constant.
    private static String decodeIndexed(int[] ints, byte[] bytes, char[] chars, int offset) {
        // byteMode is checked before charMode. Each output character reads the index array back to
        // front, shifts that index by offset (added for bytes, subtracted otherwise), looks it up
        // in table and subtracts tableOffset.
        char[] source = table;
        int shift = tableOffset;
        if (byteMode) {
            int length = bytes.length;
            char[] out = new char[length];
            for (int i = 0; i < length; i++) {
                out[i] = (char) (source[bytes[length - 1 - i] + offset] - shift);
            }
            return new String(out);
        }
        if (charMode) {
            int length = chars.length;
            char[] out = new char[length];
            for (int i = 0; i < length; i++) {
                out[i] = (char) (source[chars[length - 1 - i] - offset] - shift);
            }
            return new String(out);
        }
        int length = ints.length;
        char[] out = new char[length];
        for (int i = 0; i < length; i++) {
            out[i] = (char) (source[ints[length - 1 - i] - offset] - shift);
        }
        return new String(out);
    }
}
