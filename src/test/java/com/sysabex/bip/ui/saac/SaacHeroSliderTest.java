/*
 * Builds hero slides as SaacHeroModel or SaacServiceModel lists, sets a slider adapter on a
 * ViewPager that fills a bare FragmentActivity, and idles the main looper so the pager creates its
 * first page fragment. Two adapters share one simple name: the fully qualified one from the
 * adapters package takes SaacHeroModel slides, and the unqualified one in this package takes
 * SaacServiceModel lists. The tests then inspect the fragment the pager added, or call getItem
 * directly when the check is about creating the page itself.
 */
package com.sysabex.bip.ui.saac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.saac.models.SaacHeroModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The services tab's hero sliders (the test sets each slider on a ViewPager as their host list,
 * AdapterRecylerViewSaacMain, would).
 */
@RunWith(RobolectricTestRunner.class)
public class SaacHeroSliderTest {

    /**
     * A ViewPager with a fragment-based adapter adds its pages into a container found by view id,
     * so the pager needs an id; this one is derived from an existing resource id.
     */
    private static ViewPager pagerOn(FragmentActivity host) {
        ViewPager pager = new ViewPager(host);
        pager.setId(R.id.heroImgHolder + 1);
        // Setting the pager as the content view attaches it, so it can lay out and create pages on
        // the next looper idle.
        host.setContentView(pager);
        return pager;
    }

    @Test
    public void aGoogleAdSlideAsksForAnAdAndTheNoAdAnswerStopsAtTheSlidersHiddenLogText() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SaacHeroModel adSlide = new SaacHeroModel();
        adSlide.isGoogleAd = true;
        List<SaacHeroModel> slides = new ArrayList<>(List.of(adSlide));
        ViewPager pager = pagerOn(host);
        // This adapter comes from the adapters package and takes the hero slides along with the
        // host's fragment manager.
        pager.setAdapter(new com.sysabex.bip.ui.saac.adapters.AdapterSaacViewPagerSlider(host.getSupportFragmentManager(), slides));
        RuntimeException stop = null;
        // The idle creates the ad page and then delivers the ad answer; the exception raised by
        // that work reaches this catch either as is or wrapped.
        try {
            shadowOf(Looper.getMainLooper()).idle();
        } catch (RuntimeException e) {
            stop = e;
        }

        // The fragment the pager added is still in the manager, and its view already holds the
        // native ad container.
        Fragment page = host.getSupportFragmentManager().getFragments().get(0);
        assertTrue(page instanceof SaacGoogleAdFragmentPagerItem);
        assertEquals(R.id.native_ad_wrapper, ((android.view.ViewGroup) page.requireView()
                .findViewById(R.id.services_tab_banner_ad_wrapper)).getChildAt(0).getId());
        assertNotNull(stop);
        // Only one level is unwrapped: the caught exception itself or its direct cause must be the
        // StringIndexOutOfBoundsException.
        Throwable cause = stop instanceof StringIndexOutOfBoundsException ? stop : stop.getCause();
        assertTrue(cause instanceof StringIndexOutOfBoundsException);
        // The slide keeps its ad flag after the failed request.
        assertTrue(adSlide.isGoogleAd);
    }

    @Test
    public void aHeroSlideStopsAtItsPagesHiddenArgumentKey() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SaacHeroModel hero = new SaacHeroModel();
        hero.heroUrl = "http://127.0.0.1:1/hero.png";
        com.sysabex.bip.ui.saac.adapters.AdapterSaacViewPagerSlider slider =
                new com.sysabex.bip.ui.saac.adapters.AdapterSaacViewPagerSlider(host.getSupportFragmentManager(), List.of(hero));
        ArrayIndexOutOfBoundsException error = null;
        try {
            // Calling getItem directly creates the page with no pager and no idle, so the
            // exception comes straight to this catch.
            slider.getItem(0);
        } catch (ArrayIndexOutOfBoundsException e) {
            error = e;
        }
        assertEquals("decode", error.getStackTrace()[0].getMethodName());
        // Frame 1, the caller of the throwing method, must be SaacFragmentPagerItem.newInstance,
        // the page getItem builds for a slide with neither ad flag set.
        assertEquals(SaacFragmentPagerItem.class.getName(), error.getStackTrace()[1].getClassName());
        assertEquals("newInstance", error.getStackTrace()[1].getMethodName());
    }

    @Test
    public void theOlderServicesSliderShowsEachServicesHeroImage() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SaacServiceModel weather = new SaacServiceModel();
        weather.name = "Weather";
        // Only the content description is checked, and it comes from the service's name, not from
        // the image.
        weather.heroImageUrl = "http://127.0.0.1:1/weather.png";
        ViewPager pager = pagerOn(host);
        // This is the adapter in this package, which takes SaacServiceModel lists; new ArrayList
        // gives it a mutable copy of the list.
        pager.setAdapter(new AdapterSaacViewPagerSlider(host.getSupportFragmentManager(), new ArrayList<>(List.of(weather))));
        shadowOf(Looper.getMainLooper()).idle();

        Fragment page = host.getSupportFragmentManager().getFragments().get(0);
        // The older slider builds SAACFragmentPagerItem pages.
        assertTrue(page instanceof SAACFragmentPagerItem);
        ImageView hero = page.requireView().findViewById(R.id.heroImgHolder);
        assertEquals("Weather", hero.getContentDescription());
    }
}
