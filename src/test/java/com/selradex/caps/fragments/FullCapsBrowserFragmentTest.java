package com.selradex.caps.fragments;

import static org.junit.Assert.assertEquals;

import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;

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
 * filters them by tag as the user types. Laying out the grid stops in the older rows adapter (its layout numbers).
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
        server.addCap("p16-cat", "http://127.0.0.1:1/cat.png", false, 1, "cat");
        server.addCap("p16-dog", "http://127.0.0.1:1/dog.png", true, 5, "dog", "happy dog");
        server.addImage("http://127.0.0.1:1/blank.png");
        PreferenceHelper.putString("sticker_base_url", server.start());

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FullCapsBrowserFragment browser = new FullCapsBrowserFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, browser).commitNow();

        GridView grid = browser.getView().findViewById(R.id.fc_full_cap_grv);
        NullPointerException stop = null;
        long until = System.currentTimeMillis() + 10_000;
        while (stop == null && System.currentTimeMillis() < until) {
            Thread.sleep(50);
            try {
                Shadows.shadowOf(Looper.getMainLooper()).idle();
            } catch (NullPointerException e) {
                stop = e;
            }
        }
        ListAdapter shown = grid.getAdapter();
        assertEquals(2, shown.getCount());
        assertEquals("p16-dog", ((GalleryCap) shown.getItem(0)).getId());
        assertEquals("p16-cat", ((GalleryCap) shown.getItem(1)).getId());
        // The rows are inflated by layout numbers of another build, whose layout here has no caps image view.
        assertEquals("com.selradex.caps.adapters.CapsListAdapter", stop.getStackTrace()[3].getClassName());
        assertEquals("getView", stop.getStackTrace()[3].getMethodName());

        EditText search = browser.getView().findViewById(R.id.fc_search_text);
        search.setText("happy");
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("p16-dog", ((GalleryCap) grid.getAdapter().getItem(0)).getId());
    }
}
