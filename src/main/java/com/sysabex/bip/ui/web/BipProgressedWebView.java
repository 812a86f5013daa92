/*
 * A frame layout holding a web view and a progress bar, forwarding page events from a
 * WebChromeClient to an optional callback. The constructor inflates the layout, shows the bar in
 * indeterminate mode and installs the chrome client. Each progress report goes through
 * animateProgress, which animates the bar toward the new value and, at 100 or more, schedules
 * fadeOutProgress, which in turn schedules hiding the bar. Child views are looked up through the
 * findView cache that every method shares. release tears the web view down once, and
 * animateProgress ignores progress reports after that.
 */
package com.sysabex.bip.ui.web;

import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.sysabex.bip.R;

import java.util.HashMap;

import o.AnimatorFactory;
import o.ViewUtils2;

public final class BipProgressedWebView extends FrameLayout {
    /**
     * Id-to-view cache created lazily by findView; the constructor's first lookups put the web
     * view and the bar in it.
     */
    private HashMap viewCache;
    /**
     * Set once by release; animateProgress checks it so that progress reports after teardown do
     * nothing.
     */
    private boolean released;
    /**
     * Optional listener that stays null until set and is cleared again by release, so every use
     * checks it for null.
     */
    private WebViewCallback callback;

    /**
     * Hooks the chrome client calls at event time; when one is set, file chooser and permission
     * requests go to it instead of the default handling.
     */
    public interface WebViewCallback {
        void onProgressChanged2(WebView view);
        void onTitleChanged(String title);
        boolean onFileChooserRequested(ValueCallback<Uri[]> uri);
        void onPermissionRequested(PermissionRequest request);
    }

    /**
     * Only the first call does anything. The callback is dropped first so no further events reach
     * the owner, then the children are detached. The web view is still reached through the
     * findView cache filled by the constructor, and is paused, emptied, has its timers paused and
     * is destroyed.
     */
    public final void release() {
        if (!released) {
            released = true;

            callback = null;
            removeAllViews();

            WebView webView = (WebView) findView(R.id.webViewPage);
            webView.onPause();
            webView.removeAllViews();
            webView.pauseTimers();
            webView.destroy();
        }
    }

    /** The page view inside (R.id.webViewPage). */
    public final WebView getWebView() {
        return (WebView) findView(R.id.webViewPage);
    }

    public final void setWebChromeClientCallback(BipProgressedWebView.WebViewCallback callback) {
        this.callback = callback;
    }

    /**
     * Only calls setIndeterminate when the requested mode differs from the current one.
     */
    private final void setBarIndeterminate(boolean indeterminate) {
        ProgressBar bipProgressBar = (ProgressBar) findView(R.id.progressForWebView);
        if (indeterminate != bipProgressBar.isIndeterminate()) {
            bipProgressBar = (ProgressBar) findView(R.id.progressForWebView);
            bipProgressBar.setIndeterminate(indeterminate);
        }
    }

    /**
     * Handles each progress report. A value equal to the bar's current progress returns at once;
     * otherwise the bar leaves indeterminate mode and animates to the new value over 500 ms with
     * deceleration.
     */
    public static final void animateProgress(BipProgressedWebView view, int progress) {
        if (!view.released) {
            if (((ProgressBar) view.findView(R.id.progressForWebView)).getProgress() == progress) {
                return;
            }

            view.setBarIndeterminate(false);
            ProgressBar bipProgressBar = (ProgressBar) view.findView(R.id.progressForWebView);
            ObjectAnimator progressAnimator = ObjectAnimator.ofInt(bipProgressBar,
                    decodeString(null, new byte[]{}, null, 127).intern(), progress);

            if (progressAnimator != null) {
                progressAnimator.setDuration(500);
                progressAnimator.setInterpolator((TimeInterpolator) (new DecelerateInterpolator()));
                progressAnimator.start();
            }

            // For example, 45 keeps the bar visible and returns, while 100 falls through and posts
            // the fade-out 300 ms later.
            boolean isProgressing = progress < 100;
            boolean isFinished = progress >= 100;
            if (isProgressing && !isFinished) {
                ViewUtils2.setVisible(true, new View[]{(View) ((ProgressBar) view.findView(R.id.progressForWebView))});
                return;
            }
            // Loading is done: hide the bar after a short delay.
            ((ProgressBar) view.findView(R.id.progressForWebView))
                    .postDelayed((Runnable) new BipProgressedWebView$1(view), 300L);
        }
    }

    /**
     * Starts the alpha animation from AnimatorFactory on the bar and posts BipProgressedWebView$3
     * to hide the bar 300 ms after the fade begins.
     */
    public static final void fadeOutProgress(BipProgressedWebView view) {
        ProgressBar bipProgressBar = (ProgressBar) view.findView(R.id.progressForWebView);
        AnimatorFactory.createAlphaAnimator((View) bipProgressBar).start();
        ((ProgressBar) view.findView(R.id.progressForWebView))
                .postDelayed((Runnable) new BipProgressedWebView$3(view), 300L);
    }

    /**
     * The chrome client reads the callback through getCallback each time an event arrives, so a
     * callback set after construction still receives events.
     */
    public BipProgressedWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Inflated with attachment to this layout, so the web view and the bar become children
        // that findView can reach.
        LayoutInflater.from(context).inflate(R.layout.bip_progressed_web_view_layout, this, true);

        WebView webView = (WebView) this.findView(R.id.webViewPage);
        // WebView timers are shared by the whole process, so this resumes any timers that an
        // earlier release paused.
        webView.resumeTimers();

        ProgressBar bipProgressBar = (ProgressBar) findView(R.id.progressForWebView);

        // WebChromeClient reports progress from 0 to 100, which matches the threshold of 100 in
        // animateProgress.
        bipProgressBar.setMax(100);
        final BipProgressedWebView owner = this;

        WebView pageView = (WebView) this.findView(R.id.webViewPage);
        if (pageView != null) {
            pageView.setWebChromeClient((WebChromeClient) (new WebChromeClient() {

                @Override
                public final void onProgressChanged(WebView view, int newProgress) {
                    BipProgressedWebView.animateProgress(owner, newProgress);
                    BipProgressedWebView.WebViewCallback callback = BipProgressedWebView.getCallback(owner);
                    if (callback != null) {
                        callback.onProgressChanged2(view);
                    }

                }

                @Override
                public final void onReceivedTitle(WebView webView, String title) {
                    super.onReceivedTitle(webView, title);
                    BipProgressedWebView.WebViewCallback callback = BipProgressedWebView.getCallback(owner);
                    if (callback != null) {
                        callback.onTitleChanged(title);
                    }

                }

                @Override
                public final boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                    if (BipProgressedWebView.getCallback(owner) != null) {
                        return getCallback(owner).onFileChooserRequested(filePathCallback);
                    }
                    return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
                }

                @Override
                public final void onPermissionRequest(PermissionRequest request) {
                    // With a callback set, the callback alone takes the request; otherwise the
                    // default handling applies.
                    if (BipProgressedWebView.getCallback(owner) != null) {
                        getCallback(owner).onPermissionRequested(request);
                    } else {
                        super.onPermissionRequest(request);
                    }

                }
            }));
        }

        // Until the first progress report arrives, the bar is shown in indeterminate mode.
        ViewUtils2.setVisible(true, new View[]{(View) ((ProgressBar) this.findView(R.id.progressForWebView))});
        this.setBarIndeterminate(true);
    }

    public BipProgressedWebView(Context context, AttributeSet attrs) {
        // Mask 4 keeps attrs but replaces defStyle 0 with -1.
        this(context, attrs, 0, 4);
    }

    public BipProgressedWebView(Context context) {
        // Mask 6 sets both the 2 and 4 bits, so attrs becomes null and defStyle becomes -1.
        this(context, (AttributeSet) null, 0, 6);
    }

    // Bit 2 of the mask drops the attributes, bit 4 uses -1 as the default style.
    private BipProgressedWebView(Context context, AttributeSet attrs, int defStyle, int defaultsMask) {
        this(context, (defaultsMask & 2) != 0 ? null : attrs, (defaultsMask & 4) != 0 ? -1 : defStyle);
    }

    public static final WebViewCallback getCallback(BipProgressedWebView view) {
        return view.callback;
    }

    /**
     * Each id is resolved with findViewById once and the result reused. A null result is stored
     * too, but because get returns null for it, the lookup is repeated on the next call.
     */
    public final View findView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    /**
     * State for decodeString, set by initStatics from the static initializer before any use.
     */
    private static char[] decodeBuffer;
    private static int decodeKey;
    private static boolean decodeFromBytes;
    private static boolean decodeFromChars;

    static void initStatics() {
        decodeKey = 213;
        decodeFromChars = true;
        decodeFromBytes = true;
        decodeBuffer = new char[]{};
    }

    // Rebuilds a string by reading the given indices backwards from the lookup table.
    private static String decodeString(int[] ints, byte[] bytes, char[] chars, int offset) {
        char[] table = decodeBuffer;
        int key = decodeKey;
        if (decodeFromBytes) {
            int length = bytes.length;
            char[] out = new char[length];
            for (int i = 0; i < length; i++) {
                out[i] = (char) (table[bytes[length - 1 - i] + offset] - key);
            }
            return new String(out);
        }
        if (decodeFromChars) {
            int length = chars.length;
            char[] out = new char[length];
            for (int i = 0; i < length; i++) {
                out[i] = (char) (table[chars[length - 1 - i] - offset] - key);
            }
            return new String(out);
        }
        int length = ints.length;
        char[] out = new char[length];
        for (int i = 0; i < length; i++) {
            out[i] = (char) (table[ints[length - 1 - i] - offset] - key);
        }
        return new String(out);
    }

    static {
        initStatics();
    }
}
