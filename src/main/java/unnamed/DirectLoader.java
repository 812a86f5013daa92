package unnamed;

import android.content.Context;

import com.yandex.mobile.ads.AdRequestError;
import com.yandex.mobile.ads.nativeads.NativeAdLoader;
import com.yandex.mobile.ads.nativeads.NativeAppInstallAd;
import com.yandex.mobile.ads.nativeads.NativeContentAd;

/**
 * Loads the Direct (Yandex mobile ads) native ads of one request key, one load at a time, and hands each result to
 * its owner (the Direct ads manager) with the key's placement.
 */
public class DirectLoader implements NativeAdLoader.OnLoadListener {
    private final DirectRequestKey key;
    private final NativeAdLoader loader;
    /** Who hears the results (null: no one). */
    public Ad owner;
    private boolean loading;

    private DirectLoader(DirectRequestKey key, NativeAdLoader loader) {
        this.key = key;
        this.loader = loader;
        loader.setOnLoadListener(this);
    }

    /** A loader for the key's ad block (null: the key names none). */
    public static DirectLoader create(Context context, DirectRequestKey key) {
        if (key.placementId == null || key.placementId.isEmpty()) return null;
        return new DirectLoader(key, new NativeAdLoader(context, key.placementId));
    }

    /** Starts a load unless one runs. */
    public void load() {
        if (loading) return;
        loading = true;
        loader.loadAd();
    }

    /** No result goes to the owner any more. */
    public void release() {
        loader.setOnLoadListener(null);
        owner = null;
        loading = false;
    }

    @Override
    public void onAdFailedToLoad(AdRequestError error) {
        loading = false;
        if (owner != null) owner.onAdFailedToLoad(key.placementId, error);
    }

    @Override
    public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
        loading = false;
        if (owner != null) owner.onAppInstallAdLoaded(key.placementId, ad);
    }

    @Override
    public void onContentAdLoaded(NativeContentAd ad) {
        loading = false;
        if (owner != null) owner.onContentAdLoaded(key.placementId, ad);
    }
}
