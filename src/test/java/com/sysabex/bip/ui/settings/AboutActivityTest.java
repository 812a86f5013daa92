/*
 * Reaches the About screen as a user would: the recents fragment is hosted in a bare activity, its
 * bottom bar is switched to the More tab, and the last settings row is clicked. The started
 * activity is then built from the captured intent. The second test stores the info-page base
 * address in preferences, then follows the first About row's intent into the browser activity and
 * reads the URL its web view last loaded. openMoreTab is public and static so other settings tests
 * reuse it to get the More tab's settings list.
 */
package com.sysabex.bip.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sysabex.bip.R;
import com.sysabex.biputil.PreferenceHelper;
import com.sysabex.bip.ui.main.RecentsFragment;
import com.sysabex.bip.ui.navigation.NavigationItemType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The About screen, opened from the More tab: it shows the app's version and three rows (about, FAQ, contact),
 * and tapping the FAQ row opens the FAQ screen; About the messenger opens the about page (the info pages' address, a setting).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class AboutActivityTest {

    @Test
    public void aboutFromTheMoreTabShowsVersionAndRows() {
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecyclerView settings = openMoreTab(main);
        // The last adapter position is taken as About, so the test relies on About staying the
        // final row of the More list.
        RecyclerView.ViewHolder last = settings.findViewHolderForAdapterPosition(settings.getAdapter().getItemCount() - 1);
        assertEquals("About", title(last.itemView));
        last.itemView.performClick();
        // getNextStartedActivity returns the intent the click recorded, and building AboutActivity
        // from it carries over whatever extras the row set.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), opened.getComponent().getClassName());

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, opened).setup().get();
        assertEquals("About", ((TextView) about.findViewById(R.id.header_textview)).getText().toString());
        assertEquals("v3.33.15", ((TextView) about.findViewById(R.id.txt_about_version)).getText().toString());
        RecyclerView rows = about.findViewById(R.id.recylerview_settings_about);
        // The rows are filled after setup, so the looper is idled before the count of 3 and the
        // row view holders are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals("About the messenger", title(rows.findViewHolderForAdapterPosition(0).itemView));
        assertEquals("Help / FAQ", title(rows.findViewHolderForAdapterPosition(1).itemView));
        assertEquals("Contact us", title(rows.findViewHolderForAdapterPosition(2).itemView));

        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("com.sysabex.bip.ui.settings.FaqActivity",
                shadowOf(about).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aboutBipOpensTheAboutPage() {
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commit writes synchronously, so the base address is in place before AboutActivity is
        // built; nothing is fetched from it, since only the requested URL is checked.
        PreferenceHelper.getPreferences(main).edit().putString("terms_of_use_page_url", "http://127.0.0.1:9/info").commit();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) about.findViewById(R.id.recylerview_settings_about)).findViewHolderForAdapterPosition(0).itemView.performClick();

        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, shadowOf(about).getNextStartedActivity()).setup().get();
        // The browser's web view is taken as the first child of the content view, so this assumes
        // the browser sets it as its direct content.
        WebView page = (WebView) ((ViewGroup) browser.findViewById(android.R.id.content)).getChildAt(0);
        // The expected URL is the stored base followed by /about, showing the about page's path is
        // appended to the preference value.
        assertEquals("http://127.0.0.1:9/info/about", shadowOf(page).getLastLoadedUrl());
    }

    private static String title(View row) {
        // Reads the row's title text; a row without the settings_row_title view would throw a
        // NullPointerException here.
        return ((TextView) row.findViewById(R.id.settings_row_title)).getText().toString();
    }

    /** The main screen's More tab, opened as the user opens it: its settings list. */
    public static RecyclerView openMoreTab(FragmentActivity main) {
        // commitNow attaches the fragment synchronously so its view exists before the bottom bar
        // is looked up in it.
        RecentsFragment recents = new RecentsFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, recents).commitNow();
        ((BottomNavigationView) recents.requireView().findViewById(R.id.recents_bottom_bar))
                .setSelectedItemId(NavigationItemType.MORE.ordinal());
        // The bottom bar's item ids are the enum ordinals, so MORE.ordinal() selects the More tab;
        // idling lets that tab become activeFragment with a view before its list is read.
        shadowOf(Looper.getMainLooper()).idle();
        return recents.activeFragment.requireView().findViewById(R.id.rcv_listViewSettings);
    }
}
