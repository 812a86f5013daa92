/*
 * Turns AppLovin MAX ad events into IAdsListener calls, sending each event to every listener in
 * the Set it was built with. It always passes ApplovinManager.inst() as the source and "applovin"
 * as the network, and it reports load results as ad type 1. RewardedListenerImpl reuses the
 * display and click handling and overrides the load events.
 */
package sg.torneto.tgasdk.module.ads.applovin;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

import java.util.Set;

import sg.torneto.common.logs.SdkLogUtils;
import sg.torneto.tgasdk.module.ads.IAdsListener;

public class InterstitialListenerImpl implements MaxAdListener {
    /**
     * This is the Set owned by ApplovinManager, not a copy. It is protected so the rewarded
     * subclass can use it.
     */
    protected Set<IAdsListener> eventList;

    public InterstitialListenerImpl(Set<IAdsListener> eventList) {
        this.eventList = eventList;
    }

    @Override
    public void onAdLoaded(MaxAd maxAd) {
        SdkLogUtils.i("InterstitialListenerImpl onAdLoaded");
        // This guards against construction with a null Set. ApplovinManager always passes a
        // non-null one.
        if (eventList == null) return;
        for (IAdsListener listener : eventList) {
            listener.onAdsLoadState(
                    ApplovinManager.inst(),
                    "applovin",
                    1,
                    true,
                    maxAd,
                    null
            );
        }
    }

    @Override
    public void onAdLoadFailed(String s, MaxError maxError) {
        SdkLogUtils.i("InterstitialListenerImpl onAdLoadFailed");
        if (eventList == null) return;
        for (IAdsListener listener : eventList) {
            // On failure, arg1 is the ad unit id string and arg2 the MaxError, where a successful
            // load passes the MaxAd as arg1.
            listener.onAdsLoadState(
                    ApplovinManager.inst(),
                    "applovin",
                    1,
                    false,
                    s,
                    maxError
            );
        }
    }

    @Override
    public void onAdDisplayed(MaxAd maxAd) {
        SdkLogUtils.i("InterstitialListenerImpl onAdDisplayed");
        if (eventList == null) return;
        for (IAdsListener listener : eventList) {
            listener.onAdsDisplayState(
                    ApplovinManager.inst(),
                    "applovin",
                    true,
                    maxAd,
                    null
            );
        }
    }

    @Override
    public void onAdHidden(MaxAd maxAd) {
        SdkLogUtils.i("InterstitialListenerImpl onAdHidden");
        if (eventList == null) return;
        for (IAdsListener listener : eventList) {
            listener.onAdsDisplayState(
                    ApplovinManager.inst(),
                    "applovin",
                    false,
                    maxAd,
                    null
            );
        }
    }

    @Override
    public void onAdClicked(MaxAd maxAd) {
        SdkLogUtils.i("InterstitialListenerImpl onAdClicked");
        if (eventList == null) return;
        for (IAdsListener listener : eventList) {
            listener.onAdsClicked(ApplovinManager.inst(), "applovin", maxAd);
        }
    }

    @Override
    public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
        SdkLogUtils.i("InterstitialListenerImpl onAdDisplayFailed");
        if (eventList == null) return;
        for (IAdsListener listener : eventList) {
            // A display failure and a normal close both report show=false. Listeners tell them
            // apart only by arg2: it holds the MaxError here and is null in onAdHidden.
            listener.onAdsDisplayState(
                    ApplovinManager.inst(),
                    "applovin",
                    false,
                    maxAd,
                    maxError
            );
        }
    }
}
