package unnamed;

import android.content.Context;

import com.yandex.zenkit.Zen;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's session while Zen is set up: its iceboarding loader (started with the session) and its ads. No ad network
 * is in this build (ad services are not rebuilt), so ads are off: every ad asked for is "no ad".
 */
public class AdSession {
    private static AdSession instance;
    public static final Logger2 logger = Logger2.create("AdSession");

    private final Context context;
    public boolean adsDisabled = true;
    public IceboardingLoader iceboardingLoader;
    private final List<Ad> listeners = new ArrayList<>();

    private AdSession(Context context) {
        this.context = context;
        iceboardingLoader = new IceboardingLoader(context);
        iceboardingLoader.load();
    }

    /** The session of the app Zen is set up in, or null before Zen is set up. */
    public static synchronized AdSession getInstance() {
        if (!Zen.isInitialized()) return null;
        if (instance == null || instance.context != Zen.getContext()) instance = new AdSession(Zen.getContext());
        return instance;
    }

    /** Cards' visibility is tracked for ads' impressions only: off while ads are off. */
    public final VisibilityTracking visibilityTracking = new VisibilityTracking();

    public final class VisibilityTracking {
        public boolean isEnabled() {
            return !adsDisabled;
        }
    }

    /** Whether a card counts as seen when a tenth of it shows (else half): ads' cards need half. */
    public boolean usesPartialVisibility() {
        return false;
    }

    public IceboardingLoader getIceboardingLoader() {
        return iceboardingLoader;
    }

    public void addListener(Ad listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(Ad listener) {
        listeners.remove(listener);
    }
}
