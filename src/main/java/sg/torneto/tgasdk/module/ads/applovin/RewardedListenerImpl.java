/*
 * Extends the interstitial callback adapter for rewarded ads, reporting load results as ad type 2
 * and adding video progress and reward events. Display, hide and click events are inherited
 * unchanged, so listeners receive them in the same form for both formats.
 */
package sg.torneto.tgasdk.module.ads.applovin;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.Set;

import sg.torneto.common.logs.SdkLogUtils;
import sg.torneto.tgasdk.module.ads.IAdsListener;

public class RewardedListenerImpl extends InterstitialListenerImpl implements MaxRewardedAdListener {

    public RewardedListenerImpl(Set<IAdsListener> eventList) {
        super(eventList);
    }

    /**
     * The two load callbacks are overridden only to report ad type 2 instead of 1. Their arguments
     * match the parent class.
     */
    @Override
    public void onAdLoadFailed(String s, MaxError maxError) {
        SdkLogUtils.i("Rewarded onAdLoadFailed");
        if (eventList == null) return;
        for (IAdsListener listener : eventList) {
            listener.onAdsLoadState(
                    ApplovinManager.inst(),
                    "applovin",
                    2,
                    false,
                    s,
                    maxError
            );
        }
    }

    @Override
    public void onAdLoaded(MaxAd maxAd) {
        SdkLogUtils.i("Rewarded onAdLoaded");
        if (eventList == null) return;
        for (IAdsListener listener : eventList) {
            listener.onAdsLoadState(
                    ApplovinManager.inst(),
                    "applovin",
                    2,
                    true,
                    maxAd,
                    null
            );
        }
    }

    /**
     * Video start and completion map to IAdsListener.VideoState values. The MaxAd is passed as
     * adsObject.
     */
    @Override
    public void onRewardedVideoCompleted(MaxAd maxAd) {
        SdkLogUtils.i("Rewarded onRewardedVideoCompleted");
        if (eventList == null) return;
        for (IAdsListener listener : eventList) {
            listener.onAdsVideoState(
                    ApplovinManager.inst(),
                    "applovin",
                    IAdsListener.VideoState.Completed,
                    maxAd
            );
        }
    }

    @Override
    public void onRewardedVideoStarted(MaxAd maxAd) {
        SdkLogUtils.i("Rewarded onRewardedVideoStarted");
        if (eventList == null) return;
        for (IAdsListener listener : eventList) {
            listener.onAdsVideoState(
                    ApplovinManager.inst(),
                    "applovin",
                    IAdsListener.VideoState.Started,
                    maxAd
            );
        }
    }

    /**
     * The MaxReward is forwarded unchanged as rewardItem. No check is made that the video
     * completed first.
     */
    @Override
    public void onUserRewarded(MaxAd maxAd, MaxReward maxReward) {
        SdkLogUtils.i("Rewarded onUserRewarded");
        if (eventList == null) return;
        for (IAdsListener listener : eventList) {
            listener.onAdsUserRewarded(
                    ApplovinManager.inst(),
                    "applovin",
                    maxAd,
                    maxReward
            );
        }
    }
}
