/*
 * Drives the Discover tab through the real recents screen. Each test first stores an account id
 * and a discover URL in preferences. It then adds the recents fragment to a bare activity, selects
 * the Discover item on its bottom bar and takes the fragment that becomes active. The first test
 * checks the header, the web view's JavaScript setting, its bridge object and the URL it loaded.
 * The second removes the active network first, then checks that no URL is loaded and that an error
 * dialog sits in the fragment's child manager.
 */
package com.sysabex.bip.ui.saac.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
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

    private static DiscoverFragment tapDiscover(FragmentActivity activity) {
        // commit writes synchronously, so both values are stored before the recents fragment that
        // reads them is created.
        PreferenceHelper.getPreferences(activity).edit()
                .putString("account_jabberID", "905551112233@bip.com")
                .putString("discover_main_url", "http://127.0.0.1:8080/discover/")
                .commit();
        RecentsFragment recents = new RecentsFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, recents).commitNow();
        BottomNavigationView bar = recents.requireView().findViewById(R.id.recents_bottom_bar);
        // Selects the item whose id is DISCOVER's ordinal, as a tap on that item would.
        bar.setSelectedItemId(NavigationItemType.DISCOVER.ordinal());
        // Runs the work posted by the selection, so the fragment switch has happened before
        // activeFragment is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(recents.activeFragment instanceof DiscoverFragment);
        return (DiscoverFragment) recents.activeFragment;
    }

    @Test
    public void tappingDiscoverShowsTheDiscoverPage() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DiscoverFragment discover = tapDiscover(activity);
        assertEquals("Discover", ((TextView) discover.requireView().findViewById(R.id.header_title)).getText().toString());
        // The web view is read through the fragment's getter, after the tap has set it up.
        WebView page = discover.getWebView();
        assertTrue(page.getSettings().getJavaScriptEnabled());
        assertTrue(shadowOf(page).getJavascriptInterface("Android") instanceof DiscoverJsInterface);
        assertEquals("http://127.0.0.1:8080/discover/", shadowOf(page).getLastLoadedUrl());
    }

    /** Without a connection the page is not loaded and the connection error dialog is shown instead. */
    @Test
    public void offlineUserSeesTheConnectionError() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        // A null active network makes the device look offline before the tab is selected.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        DiscoverFragment discover = tapDiscover(activity);

        // No URL was loaded, so the offline check ran before any page load.
        assertNull(shadowOf(discover.getWebView()).getLastLoadedUrl());
        // The dialog is found in the child fragment manager under the tag it is shown with, and
        // the fragment must also hold that same instance.
        DialogFragment dialog = (DialogFragment) discover.getChildFragmentManager().findFragmentByTag("DiscoverFragment");
        assertNotNull(dialog);
        assertSame(dialog, discover.getErrorDialog());
        assertEquals("No internet connection.", ((TextView) dialog.requireDialog().findViewById(android.R.id.message)).getText().toString());
    }
}
