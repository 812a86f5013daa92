/*
 * Wraps the AppLovin MAX SDK behind the IAds interface as a single process-wide instance, reached
 * through inst(). Callers must call init first. load and show do nothing until the isInited flag
 * is set. Ad type codes select the format: 1 is interstitial, 2 is rewarded and 3 is banner. One
 * HashSet of IAdsListener is created in the constructor and handed to both SDK listener objects,
 * so addListener and removeListener change who receives every SDK callback. Interstitial and
 * rewarded ads are kept in fields until destroyAdByActivity or unInit releases them.
 */
package sg.torneto.tgasdk.module.ads.applovin;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkSettings;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import sg.torneto.common.logs.SdkLogUtils;
import sg.torneto.tgasdk.module.ads.IAds;
import sg.torneto.tgasdk.module.ads.IAdsListener;

public class ApplovinManager implements IAds {
    /**
     * This is the same Set instance the two SDK listener objects hold, so this field must never be
     * reassigned, only mutated.
     */
    private Set<IAdsListener> eventList;
    private MaxInterstitialAd interstitialAd;
    private MaxRewardedAd rewardedAd;
    private InterstitialListenerImpl interstitialListener;
    private RewardedListenerImpl rewardedListener;
    /**
     * This flag is set to true as soon as init starts. The SDK callback then overwrites it with
     * the real result, so load and show may run before the SDK has finished.
     */
    private boolean isInited;
    private AppLovinSdk appLovinSdk;
    private String appKey;

    /**
     * The banner view is not loaded here and is not returned. It is passed only to the listener
     * given in this call, not to eventList.
     */
    private void loadBanner(Context context, String adsId, IAdsListener eventListener) {
        if (!TextUtils.isEmpty(adsId)) {
            MaxAdView view = new MaxAdView(adsId, context);
            eventListener.onCreateBannerView(this, view);
        }
    }

    /**
     * If an ad is already ready, loadAd is called again on it and nothing is replaced. Otherwise
     * the old ad is destroyed and a new one is built for the current Activity.
     */
    private void loadInterstitialAd(Context context, String adsId) {
        if (interstitialAd != null) {
            if (interstitialAd.isReady()) {
                interstitialAd.loadAd();
                return;
            }
            interstitialAd.destroy();
        }
        // This cast holds because load only calls here when context is an Activity.
        interstitialAd = new MaxInterstitialAd(adsId, appLovinSdk, (Activity) context);
        interstitialAd.setListener(interstitialListener);
        interstitialAd.loadAd();
    }

    /**
     * This follows the same reuse-or-replace rule as loadInterstitialAd. The SDK's getInstance
     * factory supplies the rewarded ad for this ad unit id.
     */
    private void loadReward(Context context, String adsId) {
        if (rewardedAd != null) {
            if (rewardedAd.isReady()) {
                rewardedAd.loadAd();
                return;
            }
            rewardedAd.destroy();
        }
        rewardedAd = MaxRewardedAd.getInstance(adsId, appLovinSdk, (Activity) context);
        rewardedAd.setListener(rewardedListener);
        rewardedAd.loadAd();
    }

    @Override
    public void addListener(IAdsListener eventListener) {
        // A null listener is ignored. Adding the same listener twice leaves one entry because the
        // Set is a HashSet.
        if (eventListener != null)
            eventList.add(eventListener);
        SdkLogUtils.i("ApplovinManager addListener " + eventList.size());
    }

    @Override
    public void destroyAdByActivity(Activity activity) {
        try {
            // Only ads bound to the given Activity are destroyed, so ads owned by another Activity
            // survive. Any Throwable is logged and swallowed.
            if (interstitialAd != null && interstitialAd.getActivity() == activity) {
                interstitialAd.destroy();
                interstitialAd = null;
            }
            if (rewardedAd != null && rewardedAd.getActivity() == activity) {
                rewardedAd.destroy();
                rewardedAd = null;
            }
        } catch (Throwable ex) {
            SdkLogUtils.e(ex);
        }
    }

    @Override
    public synchronized void init(Context context, String appKey, String appToken) {
        // This reads as (already inited with the same key) or (context is null). With a null
        // context and no earlier init, it returns silently with no callback. A different appKey
        // falls through and starts a fresh init.
        if (isInited && this.appKey.equals(appKey) || context == null) {
            if (isInited)
                for (IAdsListener eventListener : eventList)
                    eventListener.onAdsInit(inst(), "applovin", true, null, null);
            return;
        }
        // The flag and key are stored before the asynchronous init completes, so a repeat call
        // with the same key during that time fires onAdsInit(success=true) at once.
        isInited = true;
        this.appKey = appKey;
        AppLovinSdkSettings settings = new AppLovinSdkSettings(context.getApplicationContext());
        settings.setExtraParameter("run_in_release_mode", "true");
        appLovinSdk = AppLovinSdk.getInstance(appKey, settings, context.getApplicationContext());
        appLovinSdk.setMediationProvider("max");
        final Context appContext = context.getApplicationContext();
        appLovinSdk.initializeSdk(new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(AppLovinSdkConfiguration appLovinSdkConfiguration) {
                // The flag is re-read from the SDK, and onAdsInit is sent only if the SDK reports
                // success. A failed init sends no callback at all.
                isInited = AppLovinSdk.getInstance(appContext).isInitialized();
                if (isInited)
                    for (IAdsListener eventListener : eventList)
                        eventListener.onAdsInit(inst(), "applovin", true, null, null);
            }
        });
    }


    @Override
    public boolean isReadyAd(int adType) {
        // Banners (type 3) and unknown types always report false.
        switch (adType) {
            case 1:
                return interstitialAd != null && interstitialAd.isReady();
            case 2:
                return rewardedAd != null && rewardedAd.isReady();
        }
        return false;
    }

    @Override
    public View load(Context context, int adType, Map<String, Object> adsId, IAdsListener eventListener) {
        // Nothing happens unless init has started, context is an Activity, and the map holds an
        // "adId" entry. The value is cast to String.
        if (isInited && context != null && context instanceof Activity && adsId != null && adsId.containsKey("adId"))
            switch (adType) {
                case 3:
                    loadBanner(context, (String) adsId.get("adId"), eventListener);
                    break;
                case 1:
                    loadInterstitialAd(context, (String) adsId.get("adId"));
                    break;
                case 2:
                    loadReward(context, (String) adsId.get("adId"));
                    break;
            }
        // This always returns null. Results arrive only through listener callbacks.
        return null;
    }

    @Override
    public void removeListener(IAdsListener eventListener) {
        // Entries are matched by reference, and only the first match is removed.
        Iterator<IAdsListener> iterator = eventList.iterator();
        while (iterator.hasNext()) {
            if (iterator.next() == eventListener) {
                iterator.remove();
                break;
            }
        }
        SdkLogUtils.i("ApplovinManager removeListener " + eventList.size());
    }

    @Override
    public void hide(int adType) {
    }

    @Override
    public void show(int adType, Map<String, String> param) {
        if (!isInited)
            return;
        switch (adType) {
            case 1:
                if (interstitialAd != null && interstitialAd.isReady()) {
                    // The "name" entry is passed to showAd as the placement name. Without it the
                    // placement-less overload is used.
                    if (param != null && param.containsKey("name"))
                        interstitialAd.showAd(param.get("name"));
                    else
                        interstitialAd.showAd();
                }
                break;
            case 2:
                if (rewardedAd != null && rewardedAd.isReady()) {
                    if (param != null && param.containsKey("name"))
                        rewardedAd.showAd(param.get("name"));
                    else
                        rewardedAd.showAd();
                }
                break;
        }
    }

    @Override
    public void unInit() {
        // Listeners are cleared first so that destroy callbacks reach no one. The SDK instance and
        // appKey are kept, so a later init with the same key re-initializes because isInited is
        // false.
        eventList.clear();
        try {
            if (interstitialAd != null) {
                interstitialAd.setListener(null);
                interstitialAd.destroy();
                interstitialAd = null;
            }
            if (rewardedAd != null) {
                rewardedAd.setListener(null);
                rewardedAd.destroy();
                rewardedAd = null;
            }
            isInited = false;
            eventList.clear();
        } catch (Exception ex) {
            SdkLogUtils.e(ex.getMessage());
        }
    }

    private ApplovinManager() {
        // Both SDK listener objects share this Set, so they see every later addListener and
        // removeListener.
        eventList = new HashSet<>();
        interstitialListener = new InterstitialListenerImpl(eventList);
        rewardedListener = new RewardedListenerImpl(eventList);
    }

    public static final ApplovinManager inst() {
        return ApplovinManager.SingletonHolder.INSTANCE;
    }

    /**
     * The holder-class idiom creates INSTANCE only on the first inst() call, and class loading
     * makes that creation happen once.
     */
    public static class SingletonHolder {
        private static final ApplovinManager INSTANCE = new ApplovinManager();

        private SingletonHolder() {
        }
    }
}
