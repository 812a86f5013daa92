/*
 * Intercepts navigation in the terms WebView. When a tapped URL's scheme starts with a prefix
 * produced by decodeString, it starts an activity with an Intent built from another decoded string
 * and the URL, and reports the load as handled. Any other URL gets the default WebViewClient
 * handling. The static counter and stateIndex are shared by both methods and advanced on every
 * call, and their parity decides which prefix is tested.
 */
package com.sysabex.bip.ui.settings;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Objects;

import o.CharCipher;

final class PrivacyWebViewClient extends WebViewClient {

    /**
     * Used only to start the Intent for matched links.
     */
    private PrivacyAndSecurityActivity activity;

    PrivacyWebViewClient(PrivacyAndSecurityActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // The parity of counter + 15 picks the prefix. With counter at 0, step is 15, which is
        // odd, so the first branch runs and stateIndex becomes 15.
        int step = counter + 15;
        stateIndex = step % 128;
        Uri url;
        if (step % 2 != 0) {
            url = request.getUrl();
            // requireNonNull throws NullPointerException for a URL whose scheme is null, instead
            // of falling through to the default.
            if (!Objects.requireNonNull(url.getScheme())
                    .startsWith(decodeString(6, (byte) 100, new char[]{}).intern())) {
                // The default result lets the WebView load the page itself.
                return super.shouldOverrideUrlLoading(view, request);
            }
        } else {
            url = request.getUrl();
            if (!Objects.requireNonNull(url.getScheme())
                    .startsWith(decodeString(33, (byte) 115, new char[]{}).intern())) {
                return super.shouldOverrideUrlLoading(view, request);
            }
        }
        // The Intent's data is a Uri parsed again from the request URL's string form.
        Intent intent = new Intent(decodeString(28, (byte) 43, new char[]{}).intern(),
                Uri.parse(url.toString()));
        // startActivity throws ActivityNotFoundException when no installed activity matches the
        // Intent.
        activity.startActivity(intent);
        // Continuing the example: stateIndex 15 plus 119 is 134, so counter becomes 6 for the next
        // call.
        int nextStep = stateIndex + 119;
        counter = nextStep % 128;
        int parity = nextStep % 2;
        // Returning true tells the WebView the navigation is handled, so the current page stays
        // shown.
        return true;
    }

    /**
     * Every later write to counter and stateIndex takes % 128, so after the first call both stay
     * within 0..127.
     */
    private static int counter = 0;
    /**
     * Passed as the key to every CharCipher lookup in decodeString.
     */
    private static char keyChar = 5;
    private static int stateIndex = 1;
    /**
     * Output characters are read from this table by the cell index CharCipher computes.
     */
    private static char[] encodedChars = {};

    // Decodes pairs of characters with a grid cipher keyed by keyChar.
    private static String decodeString(int length, byte shift, char[] input) {
        // counter is overwritten here, which also changes the branch the next
        // shouldOverrideUrlLoading call takes.
        int step = stateIndex + 37;
        counter = step % 128;
        int parity = step % 2;
        char[] table = PrivacyWebViewClient.encodedChars;
        char key = PrivacyWebViewClient.keyChar;
        char[] output = new char[length];
        // An odd length leaves one char without a partner. In the decrement branch, length drops
        // by one, so the pair loop stops before the last char, and that char is shifted down by
        // shift on its own.
        if (length % 2 != 0) {
            int branch = stateIndex + 39;
            counter = branch % 128;
            if (branch % 2 != 0) {
                length += 48;
                output[length] = (char) (input[length] >> shift);
            } else {
                length--;
                output[length] = (char) (input[length] - shift);
            }
        }
        if (length > 1) {
            int loopStep = counter + 97;
            stateIndex = loopStep % 128;
            int index;
            // The loop starts at index 0 or 1 depending on the parity of counter + 97, then steps
            // by two over the pairs (index, index + 1).
            if (loopStep % 2 == 0) {
                index = 1;
            } else {
                index = 0;
            }
            // The comparison with 89 is equivalent to index < length.
            for (; (index < length ? 89 : 55) == 89; index += 2) {
                char first = input[index];
                int nextIndex = index + 1;
                char second = input[nextIndex];
                // Equal chars skip the grid; the else below only subtracts shift from each.
                if (first != second) {
                    int row1;
                    int column1;
                    int row2;
                    int column2;
                    int sameColumn;
                    try {
                        row1 = CharCipher.rowOf(first, key);
                        column1 = CharCipher.columnOf(first, key);
                        row2 = CharCipher.rowOf(second, key);
                        column2 = CharCipher.columnOf(second, key);
                        sameColumn = column1 == column2 ? 1 : 0;
                    } catch (Exception exception) {
                        // Rethrows unchanged, so any lookup failure reaches the caller.
                        throw exception;
                    }
                    if (sameColumn != 1) {
                        // In the same row, each char moves to the next column position; otherwise
                        // each keeps its own row and takes the other's column.
                        if (row1 == row2) {
                            int nextColumn1 = CharCipher.nextPosition(column1, key);
                            int nextColumn2 = CharCipher.nextPosition(column2, key);
                            int cell1 = CharCipher.cellIndex(row1, nextColumn1, key);
                            int cell2 = CharCipher.cellIndex(row2, nextColumn2, key);
                            output[index] = table[cell1];
                            output[nextIndex] = table[cell2];
                        } else {
                            int cell1 = CharCipher.cellIndex(row1, column2, key);
                            int cell2 = CharCipher.cellIndex(row2, column1, key);
                            output[index] = table[cell1];
                            output[nextIndex] = table[cell2];
                        }
                    } else {
                        int branch = stateIndex + 65;
                        counter = branch % 128;
                        int branchParity = branch % 2;
                        // In the same column, each char moves to the next row position within its
                        // column.
                        int nextRow1 = CharCipher.nextPosition(row1, key);
                        int nextRow2 = CharCipher.nextPosition(row2, key);
                        int cell1 = CharCipher.cellIndex(nextRow1, column1, key);
                        int cell2 = CharCipher.cellIndex(nextRow2, column2, key);
                        output[index] = table[cell1];
                        output[nextIndex] = table[cell2];
                    }
                } else {
                    output[index] = (char) (first - shift);
                    output[nextIndex] = (char) (second - shift);
                }
            }
        }
        return new String(output);
    }

}
