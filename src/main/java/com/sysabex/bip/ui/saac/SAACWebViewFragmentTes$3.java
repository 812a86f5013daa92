/*
 * Receives the result of the data load started by loadDataById in SAACWebViewFragmentTes, and
 * holds that fragment in outer for the whole callback. On success it takes the page URL from the
 * SingleInternalHelper response and appends the fragment's token through appendToken. It then
 * loads the result into the WebView found under R.id.webViewPage inside progressWebView. On error
 * it logs the throwable with the fragment's dataId. Log tag and message text are rebuilt by
 * decryptString from the static key fields, and the callbacks and decryptString all share the
 * counters stateIndex and stateNext, each write keeping them in 0 to 127.
 */
package com.sysabex.bip.ui.saac;

import android.webkit.WebView;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.base.BaseWebViewFragment;
import com.sysabex.bip.ui.web.BipProgressedWebView;
import com.sysabex.biputil.BIPLogSeverity;

import o.SingleInternalHelper;

import com.sysabex.bip.logger.AppLogger;
import common.ResultObserver;
import o.StringFormatter;

final class SAACWebViewFragmentTes$3 extends ResultObserver {

    /**
     * Fragment that started the load; its dataId, token, URL helper and progressWebView are all
     * reached through this reference.
     */
    private SAACWebViewFragmentTes outer;

    SAACWebViewFragmentTes$3(SAACWebViewFragmentTes saacWebViewFragment) {
        super();
        outer = saacWebViewFragment;
    }

    @Override
    public final void onError(Throwable throwable) {
        // The tag and the message prefix are decoded again on every call; with lengthDelta -97 and
        // keyOffset 96 the length comes out as -1, so decryptString takes the real length from the
        // key arrays.
        String logTag = decryptString((short) 96, 1619185389,
                (byte) 88, 1224754714, -97);
        // Logged at level 4 with ERROR severity; the message is the decoded prefix followed by the
        // fragment's dataId, and the throwable is passed as the last argument.
        AppLogger.logWriter.log(4, BIPLogSeverity.ERROR,
                logTag.intern(),
                decryptString((short) -15, 1619185408, (byte) -97,
                        1224754751, -97).intern() + SAACWebViewFragmentTes.getDataId(outer), throwable
        );
        int i = stateNext + 41;
        stateIndex = i % 128;
        int i2 = 17;
        if (i % 2 != 0) {
            i2 = 5;
        }
        if (i2 == 5) {
            ((SAACWebViewFragmentTes$3) null).hashCode();
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        SingleInternalHelper response = (SingleInternalHelper) obj;
        // Nothing is loaded when the response has no page or its URL is blank, so the WebView
        // keeps what it already showed.
        if ((response.page != null) && !StringFormatter.isBlank(response.page.url)) {
            // appendToken returns the URL unchanged when the token is null or empty.
            String localUrl = SAACWebViewFragmentTes.appendToken(outer, response.page.url,
                    SAACWebViewFragmentTes.getToken(outer));
            BaseWebViewFragment fragment = outer;
            BipProgressedWebView progressWebView = fragment.progressWebView;
            WebView view = null;
            WebView webView;
            // Without a progressWebView there is no WebView to look up, and the load is skipped.
            if (progressWebView != null) {
                int i = stateNext + 101;
                stateIndex = i % 128;
                if (i % 2 == 0) {
                    webView = (WebView) fragment.progressWebView.findView(R.id.webViewPage);
                } else {
                    webView = (WebView) fragment.progressWebView.findView(R.id.webViewPage);
                    int i1 = 83 / 0;
                }
            } else {
                webView = null;
            }
            if (webView != null) {
                int i = stateIndex + 43;
                stateNext = i % 128;
                if (i % 2 == 0) {
                    int i2 = 65 / 0;
                }
                // The WebView is looked up again by the same id; webView being non-null means
                // progressWebView was non-null when checked above, so view is set here before
                // loadUrl.
                if (fragment.progressWebView != null) {
                    view = (WebView) fragment.progressWebView.findView(R.id.webViewPage);
                }
                view.loadUrl(localUrl);
            }
        }
    }

    /**
     * Counters starting at 0 and 1; each update stores a sum modulo 128.
     */
    private static int stateIndex;
    private static int stateNext = 1;
    private static short[] shortKeys;
    private static byte[] byteKeys = {};
    /**
     * baseOffset cancels the large index argument passed by onError: for the tag, 1619185389 +
     * -1619185389 gives key position 0.
     */
    private static int keyOffset = 96;
    private static int baseOffset = -1619185389;
    private static int seedKey = -1224754648;

    // Decodes an obfuscated string from the key arrays
    private static String decryptString(short addend, int index, byte mask, int firstChar, int lengthDelta) {
        StringBuilder sb = new StringBuilder();
        // Length is lengthDelta plus keyOffset; only the value -1 switches to reading the length
        // from byteKeys, or from shortKeys when byteKeys is null, at position baseOffset + index.
        int length = lengthDelta + keyOffset;
        int extra = 0;
        boolean fromKeys;
        if (length == -1) {
            int i7 = stateIndex + 31;
            stateNext = i7 % 128;
            fromKeys = true;
        } else {
            fromKeys = false;
        }
        if (fromKeys) {
            int i8 = stateNext + 109;
            stateIndex = i8 % 128;
            if (i8 % 2 != 0) {
                int nullLength = ((Object[]) null).length;
            }
            if (byteKeys != null) {
                length = (byte) (byteKeys[baseOffset + index] + keyOffset);
            } else {
                length = (short) (shortKeys[baseOffset + index] + keyOffset);
                int i11 = stateNext + 25;
                stateIndex = i11 % 128;
                int parity = i11 % 2;
            }
        }

        if (length > 0) {
            // Characters are read backwards from this position. When the length came from the
            // keys, extra adds one, so the last entry read is baseOffset + index + 1 and the
            // length entry itself is skipped.
            int position = index + length - 2 + baseOffset;
            if (fromKeys) {
                int i8 = stateNext + 53;
                stateIndex = i8 % 128;
                int parity = i8 % 2;
                extra = 1;
            }
            position = position + extra;
            // The first character is firstChar + seedKey; each later character adds (key + addend)
            // XOR mask to the previous one, so every character depends on all the ones before it.
            char current = (char) (firstChar + seedKey);
            sb.append(current);
            for (int i = 1; i < length; i++) {
                short value;
                if (byteKeys != null) {
                    value = (byte) (byteKeys[position--] + addend);
                } else {
                    value = (short) (shortKeys[position--] + addend);
                }
                current += value ^ mask;
                sb.append(current);
            }
        }
        return sb.toString();
    }
}
