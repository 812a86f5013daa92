/*
 * Hosts the ad pages in a bare FragmentActivity or builds them outright, then checks what each one
 * does when its ad request cannot be filled. The first test passes an anonymous SaacAdData that
 * records the codes given to onAdFailedToLoad, attaches the page, idles the looper so the failure
 * is delivered, and then removes the page. The second test builds an ad SaacHeroModel and expects
 * SaacAdFragmentPagerItem.newInstance to throw from the frame named in its asserts.
 */
package com.sysabex.bip.ui.saac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.saac.models.SaacHeroModel;

import common.SaacAdData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The services pager's ad pages (their pager, AdapterSaacViewPagerSlider, is left out; the test makes them as it would).
 * The ad service is a stand-in with no ads.
 */
@RunWith(RobolectricTestRunner.class)
public class SaacAdPagesTest {

    @Test
    public void theGoogleAdPageShowsItsSlotAsksForANativeAdAndLetsGoOfItWithItsView() {
        // Collects each code passed to onAdFailedToLoad; after one idle it must hold exactly one
        // code, 3.
        List<Integer> failures = new ArrayList<>();
        SaacGoogleAdFragmentPagerItem page = SaacGoogleAdFragmentPagerItem.newInstance(new SaacAdData() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                failures.add(errorCode);
            }
        });
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        ViewGroup wrapper = page.requireView().findViewById(R.id.services_tab_banner_ad_wrapper);
        assertEquals(View.VISIBLE, wrapper.getVisibility());
        // The wrapper's first child is the native ad container, in place as soon as the view
        // exists.
        assertEquals(R.id.native_ad_wrapper, wrapper.getChildAt(0).getId());
        // The failure callback arrives through the main looper, so failures stays empty until this
        // idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(3), failures);

        host.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
        // Removing the page destroys its view; the wrapper is still held here and must then have
        // no children left.
        assertEquals(0, wrapper.getChildCount());
    }

    @Test
    public void theBannerAdPageStopsAtItsHiddenArgumentKey() {
        SaacHeroModel banner = new SaacHeroModel();
        banner.bannerUrl = "http://127.0.0.1/banner";
        banner.isAd = true;
        ArrayIndexOutOfBoundsException error = null;
        try {
            // newInstance throws before any fragment exists, so no host activity is needed.
            SaacAdFragmentPagerItem.newInstance(0, banner);
        } catch (ArrayIndexOutOfBoundsException e) {
            error = e;
        }
        // Frame 0 is the throwing method and frame 1 its caller, so the exception must come
        // straight from newInstance's call to decodeString.
        assertEquals("decodeString", error.getStackTrace()[0].getMethodName());
        assertEquals("newInstance", error.getStackTrace()[1].getMethodName());
        assertTrue(error.getStackTrace()[1].getClassName().endsWith("SaacAdFragmentPagerItem"));
    }
}
