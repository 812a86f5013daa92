package com.sysabex.bip.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.Menu;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentFactory;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sysabex.bip.R;
import com.sysabex.bip.ui.navigation.NavigationItemType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen's tab host as BiPActivity.showRecentsTab adds it: opened on the tab it is given,
 * switched from the bottom bar and from the activity. The tab screens are other parts' fragments;
 * the activity's fragment factory records which one each tab asks for.
 */
@RunWith(RobolectricTestRunner.class)
public class RecentsFragmentTest {

    @Test
    public void opensTheGivenTabAndSwitchesTabs() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> requested = new ArrayList<>();
        activity.getSupportFragmentManager().setFragmentFactory(new FragmentFactory() {
            @NonNull
            @Override
            public Fragment instantiate(@NonNull ClassLoader classLoader, @NonNull String className) {
                if (className.equals(RecentsFragment.class.getName())) {
                    return super.instantiate(classLoader, className);
                }
                requested.add(className);
                return new Fragment();
            }
        });

        RecentsFragment recents = new RecentsFragment();
        Bundle args = new Bundle();
        args.putString("DEFAULT_ACTIVE_TAB", NavigationItemType.CALLS.name());
        recents.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, recents).commitNow();

        BottomNavigationView bar = recents.requireView().findViewById(R.id.recents_bottom_bar);
        Menu menu = bar.getMenu();
        assertEquals(5, menu.size());
        assertEquals("Chats", menu.getItem(0).getTitle().toString());
        assertEquals(NavigationItemType.CALLS, recents.activeTab);
        assertEquals(NavigationItemType.CALLS.ordinal(), bar.getSelectedItemId());
        assertEquals("com.sysabex.bip.voip.callhistory.CallHistoryFragment", requested.get(0));

        // The user taps "More": the settings tab is created and the calls tab only hidden.
        Fragment calls = recents.activeFragment;
        bar.setSelectedItemId(NavigationItemType.MORE.ordinal());
        assertEquals(NavigationItemType.MORE, recents.activeTab);
        assertEquals("com.sysabex.bip.ui.main.SettingsFragment", requested.get(1));
        assertTrue(calls.isHidden());

        // BiPActivity goes back to a tab through the navigator: the kept fragment is shown again.
        recents.tabNavigator.selectTab(NavigationItemType.CALLS);
        assertSame(calls, recents.activeFragment);
        assertEquals(2, requested.size());
        assertEquals(NavigationItemType.CALLS.ordinal(), bar.getSelectedItemId());
        assertSame(calls, recents.findTabFragment(NavigationItemType.CALLS));
    }
}
