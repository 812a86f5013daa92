/*
 * Checks the games tab's ad page and the native ad holder through one AdListener that records each
 * failure code. The first case adds the page to a bare activity, checks that its wrapper is
 * visible with the native ad slot as its first child, and expects no failure after queued work
 * runs. The second inflates the native ad layout alone and asks the holder to load a primary
 * native ad. It expects a single failure with code 3 and the ad view hidden.
 */
package com.sysabex.bip.gaming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.AdListener;
import com.sysabex.bip.R;
import com.sysabex.bip.ads.BannerAdViewType;
import com.sysabex.bip.ads.NativeAdViewHolder;
import com.sysabex.bip.gaming.ui.pageItem.GamingGoogleAdFragmentPagerItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The games tab's ad page (nothing in the tree shows it; the test adds it as its pager would) and the native ad holder
 * it uses. The ad service is a stand-in with no ads: a native ad request is answered "no ad".
 */
@RunWith(RobolectricTestRunner.class)
public class GamingGoogleAdFragmentPagerItemTest {
    /**
     * Fed only by the listener below; JUnit makes a new test instance for each test, so each case
     * starts with an empty list.
     */
    private final List<Integer> failures = new ArrayList<>();
    private final AdListener listener = new AdListener() {
        @Override
        public void onAdFailedToLoad(int errorCode) {
            // Only failure codes are recorded; the listener's other callbacks keep AdListener's
            // empty defaults.
            failures.add(errorCode);
        }
    };

    @Test
    public void theAdPageShowsItsNativeAdSlotWithoutAskingForAnAd() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GamingGoogleAdFragmentPagerItem page = GamingGoogleAdFragmentPagerItem.newInstance(listener);
        // commitNow attaches the page at once, so requireView works on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        LinearLayout wrapper = page.requireView().findViewById(R.id.gaming_banner_ad_wrapper);
        assertEquals(View.VISIBLE, wrapper.getVisibility());
        assertEquals(R.id.native_ad_wrapper, wrapper.getChildAt(0).getId());
        // Runs posted main-thread work first, so a failure the page's loading posted would already
        // be in the list.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(failures.isEmpty());
    }

    @Test
    public void aPrimaryNativeAdRequestIsAnsweredNoAd() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        View slot = LayoutInflater.from(host).inflate(R.layout.google_native_ad_view, null, false);
        NativeAdViewHolder holder = new NativeAdViewHolder(slot, listener);
        holder.load(BannerAdViewType.PRIMARY_NATIVE, host);
        shadowOf(Looper.getMainLooper()).idle();
        // 3 is the ads library's no-fill code, so the request was answered with no ad, and the
        // holder then hides the unified native ad view.
        assertEquals(List.of(3), failures);
        assertEquals(View.GONE, slot.findViewById(R.id.unified_native_adView).getVisibility());
    }
}
