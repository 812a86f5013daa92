package zen;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.AdsManager;

/** The ads managers' shared state: whether the device is online, and the managers that follow it. */
public class AdsConfig {
    public boolean connected = DeviceUtils.isOnline();
    public final List<AdsManager> listeners = new CopyOnWriteArrayList<>();

    public void addListener(AdsManager manager) {
        if (!listeners.contains(manager)) listeners.add(manager);
    }
}
