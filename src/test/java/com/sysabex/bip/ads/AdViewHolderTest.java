/*
 * Builds a row by inflating the ad item layout without a parent and wrapping it with
 * AdViewHolder.create, then calls loadBanner with a null last argument. The ads_banner_enabled
 * preference is set per test and removed after each one, so the next test sees the default. With
 * it off, the wrapper must be gone and empty. With it on, loadBanner must throw
 * ArrayIndexOutOfBoundsException from a method named decode called by loadRequest, after a
 * PublisherAdView was added.
 */
package com.sysabex.bip.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.sysabex.bip.R;
import com.sysabex.biputil.PreferenceHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A banner ad row (its lists, ServicesFragment and the services main list, are left out; the test makes the row as
 * they would). The ad settings say which banners are on; the ad service is a stand-in with no ads.
 */
@RunWith(RobolectricTestRunner.class)
public class AdViewHolderTest {
    private final Context context = ApplicationProvider.getApplicationContext();

    @After
    public void clearAdSettings() {
        PreferenceHelper.getPreferences(context).edit().remove("ads_banner_enabled").apply();
    }

    private AdViewHolder row() {
        // A null root with attachToRoot false returns the layout's own root view, without layout
        // params from a parent.
        return AdViewHolder.create(LayoutInflater.from(context).inflate(R.layout.google_ad_view_item, null, false));
    }

    @Test
    public void withBannersOffTheRowStaysHiddenAndEmpty() {
        AdViewHolder holder = row();
        holder.loadBanner(BannerAdViewType.PRIMARY_BANNER, context, null);
        assertEquals(View.GONE, holder.bannerWrapper.getVisibility());
        assertEquals(0, holder.bannerWrapper.getChildCount());
    }

    @Test
    public void withBannersOnTheRowSetsUpItsBannerViewThenStopsAtItsHiddenLogText() {
        PreferenceHelper.getPreferences(context).edit().putBoolean("ads_banner_enabled", true).apply();
        AdViewHolder holder = row();
        ArrayIndexOutOfBoundsException stop = null;
        try {
            holder.loadBanner(BannerAdViewType.PRIMARY_BANNER, context, null);
        } catch (ArrayIndexOutOfBoundsException e) {
            stop = e;
        }
        assertNotNull(stop);
        // Frame 0 is where the exception was thrown, and frame 1 is its caller.
        assertEquals("decode", stop.getStackTrace()[0].getMethodName());
        assertEquals("loadRequest", stop.getStackTrace()[1].getMethodName());
        assertEquals("banner", ((PublisherAdView) holder.bannerWrapper.getChildAt(0)).getAdUnitId());
    }
}
