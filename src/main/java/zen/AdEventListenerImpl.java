package zen;

import com.yandex.mobile.ads.nativeads.NativeAdEventListener;

/** A Direct face's native ad listener, for the face its proxy names. */
public class AdEventListenerImpl implements NativeAdEventListener {
    public final AdEventListenerProxy target;

    public AdEventListenerImpl(AdEventListenerProxy target) {
        this.target = target;
    }
}
