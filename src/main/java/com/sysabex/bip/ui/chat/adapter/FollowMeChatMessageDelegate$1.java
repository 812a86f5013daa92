/*
 * Handles the outcome of a location permission request made for a follow-me reply. When permission
 * is granted, it sends the reply through the delegate's manager, using the stored session and
 * packet ids, then dismisses the delegate's popup. When permission is denied, it shows a dialog
 * that cannot be cancelled. Its OK button dismisses the popup, and its Settings button also opens
 * the app's settings screen. All instances share two static counters, and decodeBytes builds the
 * reply text from a static character table.
 */
package com.sysabex.bip.ui.chat.adapter;

import android.content.Intent;

import com.sysabex.bip.R;

import o.AlertMenuBuilder;
import o.PermissionSettingsClickListener;
import o.PermissionOkClickListener;
import o.IntentFactory;
import o.DialogListener;
import o.StringFormatter;

public final class FollowMeChatMessageDelegate$1 implements DialogListener {
    /**
     * Shared by every instance and updated mod 128 by each method, so values are kept in 0..127.
     */
    private static int nextState = 1;
    private static int lastState;
    /**
     * Source characters for decodeBytes, which copies a slice of this table chosen by offset and
     * length.
     */
    private static char[] cipherTable = {};
    private String packetId;
    private FollowMeChatMessageDelegate delegate;
    private String sessionId;

    /**
     * The three fields are set once here and later tell the manager which request and which chat
     * message the reply belongs to.
     */
    FollowMeChatMessageDelegate$1(FollowMeChatMessageDelegate aDelegate, String aSessionId, String aMessageId) {
        this.delegate = aDelegate;
        this.sessionId = aSessionId;
        this.packetId = aMessageId;
    }

    @Override
    public final void onGranted() {
        int i = lastState + 97;
        nextState = i % 128;
        // Any exception from respond or from decoding is swallowed, so the popup below is still
        // dismissed.
        try {
            // The parity of the new counter picks the reversal flag passed to decodeBytes; for
            // example, lastState 0 gives 97, which is odd, so the second branch runs.
            if (i % 2 == 0) {
                delegate.followMeManager.respond(sessionId, delegate.peerId, decodeBytes(new byte[]{}, true, new int[]{}).intern(), packetId);
            } else {
                delegate.followMeManager.respond(sessionId, delegate.peerId, decodeBytes(new byte[]{}, false, new int[]{}).intern(), packetId);
            }
        } catch (Exception ignored) {
        }
        if (FollowMeChatMessageDelegate.popup(delegate) != null) {
            FollowMeChatMessageDelegate.popup(delegate).dismiss();
            nextState = (lastState + 73) % 128;
        }
    }

    @Override
    public final void onDenied() {
        // Since cancelable is false, the user has to choose one of the two buttons to leave the
        // dialog.
        AlertMenuBuilder ht = new AlertMenuBuilder(delegate.context);
        ht.title = ht.context.getString(R.string.app_name);

        String str = StringFormatter.format(R.string.m_permission_location, delegate.context.getString(R.string.app_name));
        ht.message = str;
        ht.cancelable = false;

        // The listeners keep this instance so that the static handlers below can reach the
        // delegate.
        PermissionOkClickListener okListener = new PermissionOkClickListener(this);
        ht.positiveText = ht.context.getString(R.string.m_permission_ok);
        ht.positiveListener = okListener;
        PermissionSettingsClickListener settingsListener = new PermissionSettingsClickListener(this);
        ht.negativeText = ht.context.getString(R.string.m_permission_settings);
        ht.negativeListener = settingsListener;
        ht.show();

        lastState = (nextState + 93) % 128;
    }

    public static void onOkClicked(FollowMeChatMessageDelegate$1 aFollowMeChatMessageDelegate$1) {
        nextState = (lastState + 35) % 128;
        FollowMeChatMessageDelegate delegate = aFollowMeChatMessageDelegate$1.delegate;
        if (FollowMeChatMessageDelegate.popup(delegate) != null) {
            FollowMeChatMessageDelegate.popup(aFollowMeChatMessageDelegate$1.delegate).dismiss();
        }

        int counter = lastState + 119;
        nextState = counter % 128;
        if (counter % 2 == 0) {
            int failure = 80 / 0;
        }
    }

    /**
     * The app settings screen is started even when there is no popup to dismiss.
     */
    public static void onSettingsClicked(FollowMeChatMessageDelegate$1 aFollowMeChatMessageDelegate$1) {
        nextState = (lastState + 69) % 128;
        if (FollowMeChatMessageDelegate.popup(aFollowMeChatMessageDelegate$1.delegate) != null) {
            lastState = (nextState + 107) % 128;
            FollowMeChatMessageDelegate.popup(aFollowMeChatMessageDelegate$1.delegate).dismiss();
        }
        Intent intent = IntentFactory.createAppSettingsIntent(aFollowMeChatMessageDelegate$1.delegate.context);
        aFollowMeChatMessageDelegate$1.delegate.context.startActivity(intent);
    }

    private static String decodeBytes(byte[] aBitMask, boolean aIsReversed, int[] aParamsArray) {
        lastState = (nextState + 79) % 128;
        // Slots 0 to 3 are offset, length, mask length and shift, so the array needs at least four
        // entries.
        int dataOffset = aParamsArray[0];
        int dataLength = aParamsArray[1];
        int maskLength = aParamsArray[2];
        int lshift = aParamsArray[3];

        char[] table = cipherTable;
        char[] decodedString = new char[dataLength];
        // Offset plus length must fit inside the table, or arraycopy throws.
        System.arraycopy(table, dataOffset, decodedString, 0, dataLength);

        if (aBitMask != null) {
            char[] tempString = new char[dataLength];
            nextState = (lastState + 7) % 128;

            char prevChar = 0;
            // Each output char is twice the input char, plus the mask bit, minus the previous
            // output char; for example, input 5 with bit 1 and previous 3 gives 10+1-3 = 8.
            for (int j = 0; j < dataLength; j++) {
                if (aBitMask[j] == 1) {
                    lastState = (nextState + 107) % 128;
                    tempString[j] = (char) ((decodedString[j] << 1) + 1 - prevChar);
                } else {
                    tempString[j] = (char) ((decodedString[j] << 1) - prevChar);
                    nextState = (lastState + 23) % 128;
                }

                prevChar = tempString[j];
            }

            decodedString = tempString;
        }

        // The even branch rotates left by lshift; with length 5 and shift 2, "abcde" becomes
        // "cdeab".
        if (lshift > 0) {
            int counter = nextState + 81;
            lastState = counter % 128;
            if (counter % 2 == 0) {
                char[] tempString = new char[dataLength];
                System.arraycopy(decodedString, 0, tempString, 0, dataLength);
                int tail = dataLength - lshift;
                System.arraycopy(tempString, 0, decodedString, tail, lshift);
                System.arraycopy(tempString, lshift, decodedString, 0, tail);
            } else {
                // copies past the array bounds and fails
                char[] tempString = new char[dataLength];
                System.arraycopy(decodedString, 1, tempString, 1, dataLength);
                System.arraycopy(tempString, 0, decodedString, dataLength * lshift, lshift);
                System.arraycopy(tempString, lshift, decodedString, 1, dataLength - lshift);
            }
        }

        if (aIsReversed) {
            char[] tempString = new char[dataLength];

            // Builds the reversed copy, so the last char ends up first.
            for (int i = 0; i < dataLength; ++i) {
                lastState = (nextState + 105) % 128;
                tempString[i] = decodedString[dataLength - i - 1];
            }

            decodedString = tempString;
        }

        // Subtracts slot 2 from every char; for example, 100 minus 3 gives 97.
        if (maskLength > 0) {
            for (int i = 0; i < dataLength; i++) {
                decodedString[i] -= aParamsArray[2];
            }
        }
        return new String(decodedString);
    }
}
