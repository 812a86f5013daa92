// Stand-in for the Facebook Audience Network SDK's native ad. Ad services are not rebuilt: no ad network is in this
// build and the app's ad session is off, so no native ad is ever loaded. Only the members the app's ad faces call,
// under the SDK's short names: its texts (title h, body j, social context m, call to action l), its cover (f) and
// icon (e) pictures, and registering (a) / unregistering (z) the view that shows it. A load (loadAd) of a placement
// ends, on the main thread, with a no-fill error to the listener set with a(AdListener).
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class NativeAd {
    private AdListener listener;
    private String title;
    private String body;
    private String socialContext;
    private String callToAction;
    private Image cover;
    private Image icon;
    private View registeredView;

    public NativeAd(Context context, String placementId) {
    }

    public void a(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onError(this, new AdError(AdError.NO_FILL_ERROR_CODE));
        });
    }

    public String h() {
        return title;
    }

    public String j() {
        return body;
    }

    public String m() {
        return socialContext;
    }

    public String l() {
        return callToAction;
    }

    public Image f() {
        return cover;
    }

    public Image e() {
        return icon;
    }

    /** The view showing the ad: its taps and showing are the ad's. */
    public void a(View view) {
        registeredView = view;
    }

    public void z() {
        registeredView = null;
    }

    /** A picture of the ad: its address (a). */
    public static class Image {
        private String url;

        public String a() {
            return url;
        }
    }
}
