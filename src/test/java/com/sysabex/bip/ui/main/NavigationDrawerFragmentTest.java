/*
 * A test for the left menu, run in a small host activity that implements both callback interfaces.
 * onCreate builds a DrawerLayout with a content frame and a start-side drawer frame, then commits
 * the NavigationDrawerFragment into it. onPostCreate calls setUp with that frame, the layout and
 * the host as listener, and keeps the returned LeftMenuLayout. The test taps two rows and checks
 * that the host got the callbacks in order and that only the last row is marked.
 */
package com.sysabex.bip.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.main.leftmenu.LeftMenuLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import unnamed.LeftMenuListener;

/**
 * The left menu. No screen of the app hosts it (the main screen uses bottom tabs), so the host here is the one
 * its code asks for: an activity with NavigationDrawerCallbacks and a DrawerLayout, handing its menu listener to setUp.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationDrawerFragmentTest {

    /**
     * Each menu callback appends its name to taps, so the test can check both which callbacks ran
     * and their order. Item selection by position is ignored.
     */
    public static class Host extends Activity implements NavigationDrawerFragment.NavigationDrawerCallbacks, LeftMenuListener {
        final List<String> taps = new ArrayList<>();
        NavigationDrawerFragment drawer;
        LeftMenuLayout menu;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setTheme(android.R.style.Theme_Material_Light);
            DrawerLayout layout = new DrawerLayout(this);
            // Width and height of -1 mean MATCH_PARENT for the content frame. The drawer frame is
            // -2 (WRAP_CONTENT) wide and full height, and Gravity.START marks it as the drawer.
            layout.addView(new FrameLayout(this), new DrawerLayout.LayoutParams(-1, -1));
            FrameLayout drawerFrame = new FrameLayout(this);
            drawerFrame.setId(R.id.fragment_container);
            layout.addView(drawerFrame, new DrawerLayout.LayoutParams(-2, -1, Gravity.START));
            setContentView(layout);
            drawer = new NavigationDrawerFragment();
            // The host is a plain Activity, so it uses the framework fragment manager. commitNow
            // creates the fragment's view before onPostCreate calls setUp.
            getFragmentManager().beginTransaction().add(R.id.fragment_container, drawer).commitNow();
        }

        @Override
        protected void onPostCreate(Bundle savedInstanceState) {
            super.onPostCreate(savedInstanceState);
            // After the drawer's view exists, as setUp asks.
            menu = drawer.setUp(R.id.fragment_container, (DrawerLayout) findViewById(R.id.fragment_container).getParent(), this);
        }

        @Override public void onNavigationDrawerItemSelected(int position) { }
        @Override public void onCallsClicked() { taps.add("calls"); }
        @Override public void onConversationsClicked() { taps.add("chats"); }
        @Override public void onContactsClicked() { taps.add("contacts"); }
        @Override public void onSettingsClicked() { taps.add("settings"); }
        @Override public void onContactusClicked() { taps.add("contactus"); }
        @Override public void onServicesClicked() { taps.add("services"); }
        @Override public void onBackUPClicked() { taps.add("backup"); }
    }

    @Test
    public void tappedRowsReachTheHostAndMarkTheChosenRow() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        LeftMenuLayout menu = host.menu;
        // The version text is filled by setUp, so reading it checks that setUp ran on the menu.
        assertEquals("v3.19.9", ((TextView) menu.findViewById(R.id.version_txt)).getText().toString());

        menu.findViewById(R.id.btn_conversations).performClick();
        menu.findViewById(R.id.btn_calls).performClick();
        // Advancing the looper 300 ms lets delayed work posted by the two taps run before the
        // assertions.
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);

        assertEquals(List.of("chats", "calls"), host.taps);
        // After tapping chats and then calls, only the calls row has a background, so choosing a
        // row clears the mark on the one before it.
        assertNotNull(menu.findViewById(R.id.nav_calls).getBackground());
        assertNull(menu.findViewById(R.id.nav_conversations).getBackground());
    }
}
