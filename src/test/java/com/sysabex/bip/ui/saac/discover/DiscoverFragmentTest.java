package com.sysabex.bip.ui.saac.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sysabex.bip.R;
import com.sysabex.bip.ui.main.RecentsFragment;
import com.sysabex.bip.ui.navigation.NavigationItemType;
import com.sysabex.bip.ui.saac.discover.item.DiscoverJsInterface;
import com.sysabex.biputil.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Discover tab of the main screen: a registered user taps it and the page of the discover setting is shown. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverFragmentTest {

    @Test
    public void tappingDiscoverShowsTheDiscoverPage() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PreferenceHelper.getPreferences(activity).edit()
                .putString("account_jabberID", "905551112233@bip.com")
                .putString("discover_main_url", "http://127.0.0.1:8080/discover/")
                .commit();

        RecentsFragment recents = new RecentsFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, recents).commitNow();
        BottomNavigationView bar = recents.requireView().findViewById(R.id.recents_bottom_bar);
        bar.setSelectedItemId(NavigationItemType.DISCOVER.ordinal());
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(recents.activeFragment instanceof DiscoverFragment);
        DiscoverFragment discover = (DiscoverFragment) recents.activeFragment;
        assertEquals("Discover", ((TextView) discover.requireView().findViewById(R.id.header_title)).getText().toString());
        WebView page = discover.getWebView();
        assertTrue(page.getSettings().getJavaScriptEnabled());
        assertTrue(shadowOf(page).getJavascriptInterface("Android") instanceof DiscoverJsInterface);
        assertEquals("http://127.0.0.1:8080/discover/", shadowOf(page).getLastLoadedUrl());
    }
}
