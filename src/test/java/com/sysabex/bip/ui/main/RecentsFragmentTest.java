package com.sysabex.bip.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.Menu;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sysabex.bip.R;
import com.sysabex.bip.ui.navigation.NavigationItemType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/**
 * The main screen's tabs as the launcher shows them: opened on the Calls tab with the extra the call screen adds
 * (EXTRA_WITH_FRAGMENT_ID 1), switched from the bottom bar and from the activity (its tab navigator).
 */
@RunWith(RobolectricTestRunner.class)
public class RecentsFragmentTest {

    @Test
    public void opensTheGivenTabAndSwitchesTabs() throws Exception {
        Bundle extras = new Bundle();
        extras.putInt("EXTRA_WITH_FRAGMENT_ID", 1);
        FragmentActivity activity = MainScreen.launch(extras);
        RecentsFragment recents = MainScreen.recents(activity);

        BottomNavigationView bar = recents.requireView().findViewById(R.id.recents_bottom_bar);
        Menu menu = bar.getMenu();
        assertEquals(5, menu.size());
        assertEquals("Chats", menu.getItem(0).getTitle().toString());
        assertEquals(NavigationItemType.CALLS, recents.activeTab);
        assertEquals(NavigationItemType.CALLS.ordinal(), bar.getSelectedItemId());
        assertEquals("com.sysabex.bip.voip.callhistory.CallHistoryFragment", recents.activeFragment.getClass().getName());

        // The user taps "More": the settings tab is created and the calls tab only hidden.
        Fragment calls = recents.activeFragment;
        bar.setSelectedItemId(NavigationItemType.MORE.ordinal());
        assertEquals(NavigationItemType.MORE, recents.activeTab);
        assertEquals("com.sysabex.bip.ui.main.SettingsFragment", recents.activeFragment.getClass().getName());
        assertTrue(calls.isHidden());

        // BiPActivity goes back to a tab through the navigator: the kept fragment is shown again.
        recents.tabNavigator.selectTab(NavigationItemType.CALLS);
        assertSame(calls, recents.activeFragment);
        assertEquals(NavigationItemType.CALLS.ordinal(), bar.getSelectedItemId());
        assertSame(calls, recents.findTabFragment(NavigationItemType.CALLS));
    }
}
