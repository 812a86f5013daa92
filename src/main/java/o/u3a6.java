package o;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Google Mobile Ads' AdLoader under its obfuscated name, as the services page's ad slot calls it: hands on to the ad
 * SDK stand-in's AdLoader. ι is the loader's context, Ι the loader that takes a request bound to that context.
 */
public final class u3a6 {
    public final Context ι;
    public final Loader Ι;

    private u3a6(Context context, AdLoader loader) {
        this.ι = context;
        this.Ι = new Loader(loader);
    }

    /** The loader behind the obfuscated name: loads the request of a bound parcel. */
    public static final class Loader {
        private final AdLoader loader;

        Loader(AdLoader loader) {
            this.loader = loader;
        }

        public void Ι(pQ parcel) throws RemoteException {
            loader.ॱ(parcel.request.adRequest);
        }
    }

    /** AdLoader.Builder: the ad unit, the loaded-ad listener and the outcome listener, then build. */
    public static final class u1c3 {
        private final Context context;
        private final AdLoader.Builder builder;

        public u1c3(Context context, String adUnitId) {
            this.context = context;
            this.builder = new AdLoader.Builder(context, adUnitId);
        }

        public u1c3 ι(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener loadedListener) {
            builder.ˊ(loadedListener);
            return this;
        }

        public u1c3 ι(AdListener adListener) {
            builder.ॱ(adListener);
            return this;
        }

        public u3a6 Ι() {
            return new u3a6(context, builder.ˋ());
        }
    }
}
