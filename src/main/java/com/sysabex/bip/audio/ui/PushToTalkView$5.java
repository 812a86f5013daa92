/*
 * Shows a rationale dialog for the push-to-talk permissions when the permission flow asks for one.
 * showPermissionRationale checks two permissions against the owning view's context. The names of
 * those permissions come from the private decode helper at run time. It then picks one localized
 * message that embeds the app name and passes it to DialogHelper together with the same context.
 * All context, resource and dialog access goes through PushToTalkView.access$2800 on the stored
 * view.
 */
package com.sysabex.bip.audio.ui;

import android.content.Context;

import com.sysabex.bip.R;

import common.DialogHelper;
import common.PermissionCallback;
import o.PermissionHelper;

final class PushToTalkView$5 implements PermissionCallback {
    private static int sequenceCounter = 1;
    private static int sequenceBase;
    /**
     * Owning view, set only by the constructor; its context is used for the permission checks,
     * string lookups and the dialog host.
     */
    private PushToTalkView view;
    private static byte[] decodeBytes = new byte[]{};
    private static int decodeIndex = -1658619412;
    private static int decodeKey = 267760761;
    private static int decodeOffset = 37;
    private static short[] decodeTable;

    PushToTalkView$5(PushToTalkView view) {
        this.view = view;
    }

    @Override
    public final void showPermissionRationale() {
        sequenceCounter = (sequenceBase + 103) % 128;
        // Both checks run before any message is chosen, so the message can name exactly what is
        // missing.
        boolean wcnt = PermissionHelper.isGranted(PushToTalkView.access$2800(this.view), decode(-267760664, 1658619412, (short) -3, -6, (byte) 0).intern());
        boolean wmic = PermissionHelper.isGranted(PushToTalkView.access$2800(this.view), decode(-267760664, 1658619442, (short) 84, 4, (byte) 0).intern());
        String msg;
        // Both denied gives the combined storage-and-microphone text, and only wcnt denied gives
        // the storage text. Every other case falls back to the microphone text, even when both are
        // granted. Each format string takes the app name as its single argument.
        if (!wcnt && !wmic) {
            msg = PushToTalkView.access$2800(this.view).getString(R.string.m_permission_storage_and_microphone, new Object[]{PushToTalkView.access$2800(this.view).getString(R.string.app_name)});
        } else if (!wcnt) {
            sequenceCounter = (sequenceBase + 29) % 128;
            if ((sequenceBase + 29) % 2 == 0) {
                Context context = PushToTalkView.access$2800(this.view);
                Object[] formatArgs = new Object[1];
                formatArgs[1] = PushToTalkView.access$2800(this.view).getString(R.string.app_name);
                msg = context.getString(R.string.m_permission_storage, formatArgs);
            } else {
                msg = PushToTalkView.access$2800(this.view).getString(R.string.m_permission_storage, new Object[]{PushToTalkView.access$2800(this.view).getString(R.string.app_name)});
            }
        } else {
            msg = PushToTalkView.access$2800(this.view).getString(R.string.m_permission_microphone, new Object[]{PushToTalkView.access$2800(this.view).getString(R.string.app_name)});
        }
        // The dialog is shown on every path, so a message is always produced first.
        DialogHelper.showPermissionDialog(PushToTalkView.access$2800(this.view), msg);
    }

    @Override
    public final void release() {
        sequenceCounter = (sequenceBase + 53) % 128;
        if ((sequenceBase + 53) % 2 == 0) {
            ((PushToTalkView$5) null).hashCode();
        }
    }

    // Decodes an encoded string constant.
    private static String decode(int key, int base, short offset, int length, byte step) {
        StringBuilder result = new StringBuilder();
        // The requested length is shifted by decodeOffset before it is used as the character
        // count.
        int count = length + decodeOffset;
        int extra = 0;
        int j = 1;
        boolean hasString;
        // The table holds the count only when length plus decodeOffset equals -1; in every other
        // call the shifted length is used directly.
        if (count != -1) {
            hasString = false;
        } else {
            sequenceCounter = (sequenceBase + 13) % 128;
            hasString = (sequenceBase + 13) % 2 != 0;
            sequenceBase = (sequenceCounter + 71) % 128;
        }
        if (hasString) {
            if (decodeBytes == null) {
                count = (short) (decodeTable[decodeIndex + base] + decodeOffset);
            } else {
                sequenceCounter = (sequenceBase + 111) % 128;
                count = (byte) ((sequenceBase + 111) % 2 == 0
                        ? decodeBytes[base >>> decodeIndex] >>> decodeOffset
                        : decodeBytes[decodeIndex + base] + decodeOffset);
            }
        }
        // A count of zero or below yields an empty string.
        if (count > 0) {
            sequenceCounter = (sequenceBase + 23) % 128;
            int startIndex;
            if ((sequenceBase + 23) % 2 == 0) {
                startIndex = (base << count) % 4 << decodeIndex;
                if (hasString) {
                    extra = 1;
                }
            } else {
                startIndex = base + count - 2 + decodeIndex;
                if (hasString) {
                    extra = 1;
                }
            }
            int index = startIndex + extra;
            // The first character comes straight from key plus decodeKey and needs no table read.
            char letter = (char) (key + decodeKey);
            result.append(letter);
            // Each later character walks the table backwards from the start index, reading bytes
            // if decodeBytes is set and shorts otherwise.
            while (j < count) {
                sequenceCounter = (sequenceBase + 31) % 128;
                short delta;
                if (decodeBytes != null) {
                    delta = (byte) (decodeBytes[index] + offset);
                    index--;
                } else {
                    delta = (short) (decodeTable[index] + offset);
                    index--;
                }
                // Characters build on the previous one: the table entry plus offset, XORed with
                // step, is added to the last character.
                letter += delta ^ step;
                result.append(letter);
                j++;
                sequenceCounter = (sequenceBase + 101) % 128;
            }
        }
        return result.toString();
    }
}
