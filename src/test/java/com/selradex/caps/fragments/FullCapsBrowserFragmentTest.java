package com.selradex.caps.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.selradex.caps.R;
import com.sysabex.biputil.PreferenceHelper;
import com.sysabex.entities.Caps.GalleryCap;
import com.sysabex.stubs.caps.CapsStubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * The older full caps browser (nothing in the tree opens it), hosted as a page: it fetches the caps list for the
 * device's language from the caps server (a loopback stand-in), hands the caps highest order first to its grid, and
 * filters them by tag as the user types, or says that the caps could not be fetched. Its rows are the older caps list's
 * (CapsListAdapter).
 */
@RunWith(RobolectricTestRunner.class)
public class FullCapsBrowserFragmentTest {
    private final CapsStubServer server = new CapsStubServer();

    @After
    public void tearDown() {
        server.stop();
        PreferenceHelper.putString("sticker_base_url", "");
    }

    @Test
    public void browserListsTheServersCapsSortedAndFiltersThemByTag() throws Exception {
        server.addCap("cap-cat", "http://127.0.0.1:1/cat.png", false, 1, "cat");
        server.addCap("cap-dog", "http://127.0.0.1:1/dog.png", true, 5, "dog", "happy dog");
        server.addImage("http://127.0.0.1:1/blank.png");
        PreferenceHelper.putString("sticker_base_url", server.start());

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FullCapsBrowserFragment browser = new FullCapsBrowserFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, browser).commitNow();

        GridView grid = browser.getView().findViewById(R.id.fc_full_cap_grv);
        long until = System.currentTimeMillis() + 10_000;
        while ((grid.getAdapter() == null || grid.getAdapter().getCount() < 2) && System.currentTimeMillis() < until) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        ListAdapter shown = grid.getAdapter();
        assertEquals(2, shown.getCount());
        assertEquals("cap-dog", ((GalleryCap) shown.getItem(0)).getId());
        assertEquals("cap-cat", ((GalleryCap) shown.getItem(1)).getId());
        // A row shows the cap's picture, labelled new while the cap is not among my caps.
        android.view.View row = shown.getView(0, null, grid);
        assertNotNull(row.findViewById(R.id.iv_caps));
        assertEquals(android.view.View.VISIBLE, row.findViewById(R.id.tv_badgeview).getVisibility());

        EditText search = browser.getView().findViewById(R.id.fc_search_text);
        search.setText("happy");
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("cap-dog", ((GalleryCap) grid.getAdapter().getItem(0)).getId());
    }

    @Test
    public void browserSaysSoWhenTheCapsCannotBeFetched() throws Exception {
        PreferenceHelper.putString("sticker_base_url", server.start());
        server.stop();

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FullCapsBrowserFragment browser = new FullCapsBrowserFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, browser).commitNow();

        TextView error = browser.getView().findViewById(R.id.tv_error_msg_text);
        long until = System.currentTimeMillis() + 10_000;
        while (error.getVisibility() != View.VISIBLE && System.currentTimeMillis() < until) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("Something went wrong. Please try again.", error.getText().toString());
        assertEquals(View.GONE, browser.getView().findViewById(R.id.fc_loading_pb).getVisibility());
    }
}
