package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's ad session: whether ads are off and who listens to it. There is none unless an ad network is set up,
 * and none is in this build (ad services are not rebuilt), so getInstance() gives null: ads count as off.
 */
public class AdSession {
    private static AdSession instance;

    public boolean adsDisabled;
    private final List<Ad> listeners = new ArrayList<>();

    public static AdSession getInstance() {
        return instance;
    }

    public void addListener(Ad listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(Ad listener) {
        listeners.remove(listener);
    }
}
