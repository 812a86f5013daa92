/*
 * Supplies the permission callbacks for the SMS list's new-chat button. startUserPicker opens the
 * user picker from the fragment's host activity with one boolean extra and one int extra (value
 * 4), whose keys decodeString builds at run time. showContactPermissionMessage shows a snackbar
 * about the missing contact permission.
 */
package com.sysabex.bip.sms.ui.fragments;

import android.content.Intent;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.TimsUserPickerActivity;

import java.util.Objects;

import common.PermissionCallback;
import common.SnackbarUtil;

final class SmsConversationsListFragment$1 implements PermissionCallback {

    /**
     * Inputs to decodeString: keyBytes is read whenever it is non-null and keyShorts only
     * otherwise, while the three ints offset the length, the first character and the table index.
     */
    private static short[] keyShorts;
    private static byte[] keyBytes = {};
    private static int charBase = -671717330;
    private static int lengthBase = 4;
    private static int indexBase = -2093507360;

    private SmsConversationsListFragment fragment;

    SmsConversationsListFragment$1(SmsConversationsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void startUserPicker() {
        Intent intent = new Intent(this.fragment.getActivity(), TimsUserPickerActivity.class);
        // Both extra keys use the same arguments except position, which picks where in the key
        // table the string starts.
        intent.putExtra(decodeString((byte) 0, -5, 671717399, (short) 0, 2093507360).intern(), true);
        intent.putExtra(decodeString((byte) 0, -5, 671717399, (short) 0, 2093507385).intern(), 4);
        Objects.requireNonNull(this.fragment.getActivity()).startActivity(intent);
    }

    @Override
    public final void showContactPermissionMessage() {
        SnackbarUtil.show(this.fragment.getActivity(), R.string.m_permission_contact, null, null);
    }

    // Decodes an obfuscated string constant.
    private static String decodeString(byte mask, int lengthDelta, int charDelta, short shift, int position) {
        StringBuilder builder = new StringBuilder();
        // With lengthDelta -5 and lengthBase 4 the sum is -1, which makes the real length come
        // from the table entry at indexBase + position.
        int length = lengthDelta + lengthBase;
        boolean lengthFromTable = length == -1;
        if (lengthFromTable) {
            if (keyBytes != null) {
                length = (byte) (keyBytes[indexBase + position] + lengthBase);
            } else {
                length = (short) (keyShorts[indexBase + position] + lengthBase);
            }
        }
        if (length > 0) {
            // Starts at the string's last table entry and walks backwards; the extra 1 steps over
            // the length entry when one was read.
            int index = position + length - 2 + indexBase + (lengthFromTable ? 1 : 0);
            char c = (char) (charBase + charDelta);
            builder.append(c);
            for (int i = 1; i < length; i++) {
                if (keyBytes == null) {
                    c = (char) (((short) (keyShorts[index] + shift) ^ mask) + c);
                } else {
                    c = (char) (((byte) (keyBytes[index] + shift) ^ mask) + c);
                }
                index--;
                builder.append(c);
            }
        }
        return builder.toString();
    }
}
