/*
 * Shows a web page for one data item, chosen either by a URL passed in the fragment arguments or
 * by loading the item's page through DataLoader. onActivityCreated reads the arguments, then calls
 * loadPage for a non-blank URL or loadDataById otherwise. loadDataById subscribes
 * SAACWebViewFragmentTes$3, which calls back into getDataId, getToken and appendToken before
 * loading the final URL. reloadPage and loadUrlInView load a URL built around dataId, and
 * onDestroyView clears the subscriptions. Fixed strings come from decryptString, and the static
 * counters sequenceIndex and sequenceNext are shared across the methods.
 */
package com.sysabex.bip.ui.saac;

import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import com.sysabex.bip.ui.base.BaseFragmentActivity;
import com.sysabex.bip.ui.base.BaseWebViewFragment;
import com.sysabex.biputil.BIPLogSeverity;

import com.sysabex.bip.logger.AppLogger;
import shared.DataLoader;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import o.ObservableFactory;
import o.StringFormatter;

public class SAACWebViewFragmentTes extends BaseWebViewFragment {

    /**
     * Counters starting at 1 and 0; each write is a sum modulo 128, so both stay in 0 to 127.
     */
    static int sequenceIndex = 1;
    static int sequenceNext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        int i = sequenceIndex + 53;
        sequenceNext = i % 128;
        boolean even = i % 2 == 0;
        super.onCreate(savedInstanceState);
        int i2 = sequenceNext + 97;
        sequenceIndex = i2 % 128;
        int i3 = i2 % 2 == 0 ? 31 : 1;
        if (i3 == 31) {
            ((SAACWebViewFragmentTes) null).hashCode();
        }
    }

    @Override
    public final void reloadPage(String url) {
        int i = sequenceIndex + 63;
        sequenceNext = i % 128;
        boolean odd = i % 2 != 0;
        if (odd) {
            WebView webView = getWebView();
            int i2 = 66 / 0;
            if (webView == null) {
                int i3 = sequenceIndex + 119;
                sequenceNext = i3 % 128;
                boolean even = i3 % 2 == 0;
                return;
            }
        } else {
            // Returns without loading anything while there is no WebView.
            WebView webView2 = getWebView();
            if (webView2 == null) {
                int i4 = sequenceIndex + 119;
                sequenceNext = i4 % 128;
                boolean oddNext = i4 % 2 != 0;
                return;
            }
        }
        // The url argument is not used; the page is rebuilt from dataId between two fixed decoded
        // pieces, the same URL that loadUrlInView builds.
        getWebView().loadUrl(decryptString('\ufb4a', 26, 94).intern() + dataId
                + decryptString('\u2973', 1, 120).intern());
    }

    @Override
    public final void loadUrlInView(WebView view) {
        // Loads into the WebView given by the caller rather than getWebView(), with the same
        // dataId-based URL as reloadPage.
        view.loadUrl(decryptString('\ufb4a', 26, 94).intern() + dataId
                + decryptString('\u2973', 1, 120).intern());
        int i = sequenceNext + 105;
        sequenceIndex = i % 128;
        boolean odd = i % 2 != 0;
    }

    public final void loadDataById(long dataId) {
        int i = sequenceIndex + 113;
        sequenceNext = i % 128;
        boolean even = i % 2 == 0;
        // dataId is stored before the load starts, so onError in the observer can log it through
        // getDataId.
        this.dataId = dataId;
        // The host must be a BaseFragmentActivity; its DataLoader is created on first use and
        // reused by later calls.
        BaseFragmentActivity activity = (BaseFragmentActivity) getActivity();
        if (activity.dataLoader == null) {
            activity.dataLoader = new DataLoader(activity);
        }
        Observable observable = ObservableFactory.create(activity.dataLoader.loadById(Long.valueOf(this.dataId)));
        // The subscription returned by subscribeWith is kept in disposables, which onDestroyView
        // clears.
        disposables.add((Disposable) observable.subscribeWith(new SAACWebViewFragmentTes$3(this)));
        int i2 = sequenceNext + 83;
        sequenceIndex = i2 % 128;
        if (!(i2 % 2 != 0)) {
            int i3 = 23 / 0;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The INFO entry carries dataId as it stands before the arguments are read below.
        AppLogger.logWriter.log(4, BIPLogSeverity.INFO, decryptString('\0', 19, 0).intern(),
                decryptString('\0', 22, 19).intern() + dataId, null);
        if (getArguments() == null) {
            int i = sequenceIndex + 109;
            sequenceNext = i % 128;
            if (i % 2 != 0) {
                ((SAACWebViewFragmentTes) null).hashCode();
            }
        } else {
            // The id defaults to 0 when the argument key is missing.
            dataId = getArguments().getLong(decryptString('\ud6a7', 9, 41).intern(), 0);
            dataUrl = getArguments().getString(decryptString('\0', 3, 50).intern());
            // A non-blank URL argument wins: it is loaded directly and no data load starts;
            // otherwise the page URL is fetched by id.
            boolean hasUrl = !StringFormatter.isBlank(dataUrl);
            if (hasUrl) {
                int i3 = sequenceIndex + 75;
                sequenceNext = i3 % 128;
                boolean odd = i3 % 2 != 0;
                loadPage(dataUrl);
                if (odd) {
                    int length = ((Object[]) null).length;
                }
            } else {
                loadDataById(dataId);
            }
        }
    }

    @Override
    public void onDestroyView() {
        int i = sequenceNext + 91;
        sequenceIndex = i % 128;
        int i2 = 61;
        if (i % 2 == 0) {
            i2 = 27;
        }
        if (i2 != 61) {
            disposables.clear();
            super.onDestroyView();
            int i3 = 45 / 0;
        } else {
            // Clearing first ends the load subscriptions added by loadDataById before the base
            // class tears down the view.
            disposables.clear();
            super.onDestroyView();
        }
        int i4 = sequenceIndex + 5;
        sequenceNext = i4 % 128;
        boolean even = i4 % 2 == 0;
    }

    @Override
    public final void setPortraitOrientation() {
        int i = sequenceIndex + 57;
        sequenceNext = i % 128;
        boolean even = i % 2 == 0;
        // The orientation request is skipped while hostActivity is null.
        if (hostActivity != null) {
            hostActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        int i2 = sequenceNext + 105;
        sequenceIndex = i2 % 128;
        int i3 = i2 % 2 == 0 ? 48 : 25;
    }

    @Override
    public final String getUrl() {
        int i = sequenceIndex + 19;
        sequenceNext = i % 128;
        int i2 = i % 2 == 0 ? 1 : 0;
        // Returns the url field inherited from BaseWebViewFragment, not dataUrl.
        String url = super.url;
        int i3 = sequenceNext + 63;
        sequenceIndex = i3 % 128;
        int parity = i3 % 2;
        return url;
    }

    /**
     * Static accessors, together with getToken, let SAACWebViewFragmentTes$3 read dataId and token
     * through its outer reference.
     */
    static long getDataId(SAACWebViewFragmentTes fragment) {
        int i = sequenceNext + 49;
        sequenceIndex = i % 128;
        int parity = i % 2;
        long id = fragment.dataId;
        int i2 = sequenceNext + 51;
        sequenceIndex = i2 % 128;
        if (i2 % 2 != 0) {
            return id;
        }
        int i3 = 36 / 0;
        return id;
    }

    static String getToken(SAACWebViewFragmentTes fragment) {
        int i = sequenceIndex + 59;
        sequenceNext = i % 128;
        int parity = i % 2;
        String token = fragment.token;
        int i2 = sequenceIndex + 109;
        sequenceNext = i2 % 128;
        if (i2 % 2 != 0) {
            ((SAACWebViewFragmentTes) null).hashCode();
        }
        return token;
    }

    // Appends the token to the URL; the text joining them depends on whether the URL already has query parameters
    static String appendToken(SAACWebViewFragmentTes fragment, String url, String token) {
        // A null or empty token, a null url or a null parse result returns url unchanged.
        if (token != null) {
            int i = sequenceNext + 15;
            sequenceIndex = i % 128;
            int parity = i % 2;
            if (url != null && token.length() > 0) {
                Uri uri = Uri.parse(url);
                if (uri != null) {
                    int i2 = sequenceNext + 19;
                    sequenceIndex = i2 % 128;
                    boolean hasQuery;
                    if (i2 % 2 == 0) {
                        int size = uri.getQueryParameterNames().size();
                        int length = ((Object[]) null).length;
                        hasQuery = size > 0;
                    } else {
                        // hasQuery is true when the URL already has at least one query parameter
                        // name.
                        hasQuery = uri.getQueryParameterNames().size() > 0;
                    }
                    if (hasQuery) {
                        // When one particular query parameter equals a fixed value, the host
                        // activity is allowed to rotate freely (FULL_USER); the token is appended
                        // either way.
                        String queryParameter = uri.getQueryParameter(decryptString('\ua7db', 15, 53).intern());
                        if (queryParameter != null && queryParameter.equals(decryptString('\0', 4, 68).intern())) {
                            int i3 = sequenceNext + 121;
                            sequenceIndex = i3 % 128;
                            int parity3 = i3 % 2;
                            if (fragment.hostActivity != null) {
                                fragment.hostActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
                            }
                        }
                        return url + decryptString('\u648b', 11, 72).intern() + token;
                    }
                    // Reached only for a parsed URL with no query parameters.
                    return url + decryptString('\u5c26', 11, 83).intern() + token;
                }
            }
        }
        return url;
    }

    /**
     * Returns a string of exactly length chars taken from encodedChars starting at offset. In the
     * branch that steps one character at a time, char i is encodedChars[offset + i] XOR
     * (decryptKey * i) XOR key, cut to its low 16 bits. For i = 0 the middle term is 0, so the
     * first char is only encodedChars[offset] XOR key.
     */
    static String decryptString(char key, int length, int offset) {
        char chars[] = new char[length];
        {
            int i6 = sequenceIndex + 13;
            sequenceNext = i6 % 128;
            int parity = i6 % 2;
            int index = 0;
            while (index < length) {
                int i7 = sequenceNext + 113;
                sequenceIndex = i7 % 128;
                if (i7 % 2 == 0) {
                    chars[index] = (char) (long) ((encodedChars[offset / index] - (index + decryptKey)) % key);
                    index += 108;
                } else {
                    chars[index] = (char) (long) (encodedChars[offset + index] ^ (decryptKey * (index)) ^ key);
                    index++;
                }
            }
        }
        String result = new String(chars);
        sequenceNext = (sequenceIndex + 83) % 128;
        boolean even = ((sequenceIndex + 83) % 2 == 0);
        return result;
    }

    /**
     * decryptKey is multiplied by the character index, so the mask it adds changes at each
     * position; encodedChars holds the stored characters that every call indexes by its offset.
     */
    private static long decryptKey = -2324987865450902017L;
    private static char[] encodedChars = {};
}
