package zen;

import com.yandex.mobile.ads.nativeads.NativeAdEventListener;

import java.lang.reflect.Constructor;

/**
 * Makes the Direct faces' ad listeners. Where the ad SDK has its internal listener form, the listener is the
 * feed's class that implements it (views.DirectNativeAdEventListenerInternal), found by name once (delegate) and
 * made per face; without it the faces use AdEventListenerImpl.
 */
public class AdLoader {
    private static final String DELEGATE_CLASS = "com.yandex.zenkit.feed.views.DirectNativeAdEventListenerInternal";
    private static AdLoader instance;

    public boolean initialized;
    public boolean available;
    /** The listener class's constructor taking a proxy (null: not there). */
    public Constructor<?> delegate;

    public static synchronized AdLoader getInstance() {
        if (instance == null) instance = new AdLoader();
        return instance;
    }

    public static Constructor<?> loadDelegate() {
        try {
            return Class.forName(DELEGATE_CLASS).getConstructor(AdEventListenerProxy.class);
        } catch (ClassNotFoundException | NoSuchMethodException | LinkageError e) {
            return null;
        }
    }

    /** A listener of the delegate class for the face behind proxy (null: it could not be made). */
    public NativeAdEventListener createListener(AdEventListenerProxy proxy) {
        try {
            return (NativeAdEventListener) delegate.newInstance(proxy);
        } catch (ReflectiveOperationException | ClassCastException e) {
            return null;
        }
    }
}
