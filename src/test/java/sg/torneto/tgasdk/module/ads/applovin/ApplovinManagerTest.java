/*
 * Drives the AppLovin ad manager with an SDK that has no ad network and never finishes
 * initializing. An interstitial load is answered "No fill" through the listener, the ad is then
 * not ready, and a second load produces no callback at all. The listener records only init,
 * banner, display and load events in heard; tearDown calls unInit on the manager from inst() so
 * that this test's state does not carry into the next one.
 */
package sg.torneto.tgasdk.module.ads.applovin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.applovin.mediation.MaxError;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import sg.torneto.tgasdk.module.ads.IAds;
import sg.torneto.tgasdk.module.ads.IAdsListener;

/**
 * The games SDK's AppLovin ad manager (the test calls it as its caller, the web ads plugin, does). The AppLovin SDK is a stand-in with no ad network: it never becomes initialized and every ad load gets "no fill".
 */
@RunWith(RobolectricTestRunner.class)
public class ApplovinManagerTest {
    private final List<String> heard = new ArrayList<>();
    private final IAdsListener listener = new IAdsListener() {
        @Override
        public void onAdsInit(IAds ads, String network, boolean success, Object arg1, Object arg2) {
            heard.add("init " + network);
        }

        @Override
        public void onCreateBannerView(IAds ads, Object adsView) {
            heard.add("banner");
        }

        @Override
        public void onAdsDisplayState(IAds ads, String network, boolean show, Object arg1, Object arg2) {
            heard.add("display " + show);
        }

        @Override
        public void onBannerDisplay(IAds ads, int position, boolean show, boolean update) {
        }

        @Override
        public void onAdsLoadState(IAds ads, String network, int adsType, boolean success, Object arg1, Object arg2) {
            // arg1 carries the ad unit id and arg2 the MaxError. The cast throws if arg2 is
            // anything else, which also fails the test.
            heard.add("load " + network + " " + adsType + " " + arg1 + " " + ((MaxError) arg2).getMessage());
        }

        @Override
        public void onAdsClicked(IAds ads, String network, Object adsObject) {
        }

        @Override
        public void onAdsVideoState(IAds ads, String network, VideoState state, Object adsObject) {
        }

        @Override
        public void onAdsUserRewarded(IAds ads, String network, Object adsObject, Object rewardItem) {
        }
    };

    @After
    public void tearDown() {
        ApplovinManager.inst().unInit();
    }

    @Test
    public void anInterstitialLoadIsAnsweredNoFillAndTheSdkNeverBecomesReady() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ApplovinManager manager = ApplovinManager.inst();
        manager.addListener(listener);
        manager.init(activity, "app-key", null);
        // Type 1 with adId "games_interstitial" is the pair that the expected line below echoes
        // back.
        manager.load(activity, 1, Map.of("adId", "games_interstitial"), listener);
        // The load result is posted to the main looper and only reaches the listener once it is
        // idled.
        shadowOf(Looper.getMainLooper()).idle();

        // Only the load line appears: there is no "init" entry, consistent with the SDK never
        // reporting success.
        assertEquals(List.of("load applovin 1 games_interstitial No fill"), heard);
        assertFalse(manager.isReadyAd(1));

        // The SDK did not become initialized, so a later load asks for nothing.
        manager.load(activity, 2, Map.of("adId", "games_reward"), listener);
        shadowOf(Looper.getMainLooper()).idle();
        // Still one entry: the type-2 load added nothing.
        assertEquals(1, heard.size());
    }
}
