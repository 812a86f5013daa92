// Stand-in for the Yandex mobile ads SDK (an ad service is not rebuilt): loads native ads of an ad block. There is no
// ad server, so each load ends, on the main thread, with a NO_FILL failure to the listener.
package com.yandex.mobile.ads.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yandex.mobile.ads.AdRequestError;

public class NativeAdLoader {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnLoadListener listener;

    public NativeAdLoader(Context context, String blockId) {
    }

    public void setOnLoadListener(OnLoadListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(() -> {
            if (listener != null) listener.onAdFailedToLoad(new AdRequestError(AdRequestError.NO_FILL));
        });
    }

    public interface OnLoadListener {
        void onAdFailedToLoad(AdRequestError error);

        void onAppInstallAdLoaded(NativeAppInstallAd ad);

        void onContentAdLoaded(NativeContentAd ad);
    }
}
