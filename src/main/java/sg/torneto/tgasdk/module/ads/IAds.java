package sg.torneto.tgasdk.module.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.Map;

/**
 * An ad network's manager in the games SDK (its listener, IAdsListener, is told which one speaks): set up with the
 * network's keys, it loads and shows ads by type (1 interstitial, 2 rewarded, 3 banner) for its listeners.
 */
public interface IAds {
    void init(Context context, String appKey, String appToken);

    void unInit();

    void addListener(IAdsListener listener);

    void removeListener(IAdsListener listener);

    View load(Context context, int adType, Map<String, Object> adsId, IAdsListener listener);

    boolean isReadyAd(int adType);

    void show(int adType, Map<String, String> param);

    void hide(int adType);

    void destroyAdByActivity(Activity activity);
}
