package com.sysabex.bip.ui.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sysabex.bip.R;
import com.sysabex.bip.ui.navigation.BipNavigationChildFragment;
import com.sysabex.bip.ui.navigation.NavigationCallbacks;
import com.sysabex.bip.ui.navigation.NavigationHost;
import com.sysabex.bip.ui.navigation.NavigationItemType;

import java.util.ArrayList;
import java.util.List;

import o.FabActionListener;
import o.TabHostFragment;

/**
 * The main screen's body once the user is registered: a bottom bar of tabs over the fragment of the
 * active tab. BiPActivity adds it with the tab to open first under "DEFAULT_ACTIVE_TAB" and later
 * switches tabs through {@link #tabNavigator}. Each tab keeps its fragment (tagged with the tab's
 * name) and is hidden, not removed, while another tab is shown.
 */
public class RecentsFragment extends TabHostFragment implements NavigationHost {

    private static final String TAG = "RecentsFragment";
    static final String ARG_DEFAULT_ACTIVE_TAB = "DEFAULT_ACTIVE_TAB";
    private static final String STATE_ACTIVE_TAB = "ACTIVE_TAB";

    /** The tabs of the bottom bar, in their order. */
    public static final NavigationItemType[] BOTTOM_TABS = {
            NavigationItemType.MESSAGES, NavigationItemType.CALLS, NavigationItemType.CONTACT_LIST,
            NavigationItemType.DISCOVER, NavigationItemType.MORE
    };

    /** A tab fragment that reports whether the user can see it. */
    public interface Listener {
        boolean isFragmentVisible();
    }

    /** The same report, under the name the SMS list implements. */
    public interface Callback extends Listener {
        /** The host's selection mode changed (the SMS list ends its own). */
        void onSelectionModeChanged(boolean selected);
    }

    /** A tab fragment told when the host's tabs changed. */
    public interface Observer {
        void onUpdate();
    }

    public NavigationItemType activeTab;
    public Fragment activeFragment;
    public TabNavigator tabNavigator;
    private BottomNavigationView bottomBar;
    private Toolbar toolbar;
    /** The toolbar's own background, back when a tab without a colour of its own shows. */
    private android.graphics.drawable.Drawable defaultToolbarBackground;
    private final ArrayList<FloatingActionButton> fabs = new ArrayList<>();

    /** The fragment class that shows a tab, or null for items that open a screen of their own. */
    static String tabFragmentClass(NavigationItemType type) {
        switch (type) {
            case MESSAGES:
                return "com.sysabex.bip.ui.main.ConversationsAndSmsFragment";
            case CALLS:
                return "com.sysabex.bip.voip.callhistory.CallHistoryFragment";
            case CONTACT_LIST:
                return "com.sysabex.bip.ui.main.ContactsFragment";
            case DISCOVER:
                return "com.sysabex.bip.ui.saac.discover.DiscoverFragment";
            case SOCIAL:
                return "com.sysabex.bip.ui.social.SocialFragment";
            case EMERGENCY:
                return "com.sysabex.bip.ui.emergency.ui.EmergencyFragment";
            case CRYPTO:
                return "com.sysabex.bip.crypto.CryptoContainerFragment";
            case MORE:
                return "com.sysabex.bip.ui.main.SettingsFragment";
            default:
                return null;
        }
    }

    static int tabTitle(NavigationItemType type) {
        switch (type) {
            case CALLS:
                return R.string.tab_calls;
            case CONTACT_LIST:
                return R.string.tab_contacts;
            case DISCOVER:
                return R.string.tab_discover;
            case MORE:
                return R.string.tab_more;
            default:
                return R.string.tab_messages;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.recents_fragment, container, false);
        bottomBar = root.findViewById(R.id.recents_bottom_bar);
        Menu menu = bottomBar.getMenu();
        for (int i = 0; i < BOTTOM_TABS.length; i++) {
            menu.add(Menu.NONE, BOTTOM_TABS[i].ordinal(), i, tabTitle(BOTTOM_TABS[i]));
        }
        tabNavigator = new TabNavigator();
        bottomBar.setOnItemSelectedListener(tabNavigator);
        toolbar = root.findViewById(R.id.recents_toolbar);
        defaultToolbarBackground = toolbar.getBackground();
        toolbar.setOnMenuItemClickListener(item -> activeFragment instanceof BipNavigationChildFragment
                && ((BipNavigationChildFragment) activeFragment).onMenuItemSelected(item.getItemId()));
        fabs.clear();
        fabs.add(root.findViewById(R.id.fab_new_chat));
        fabs.add(root.findViewById(R.id.fab_emergency_call));
        for (FloatingActionButton fab : fabs) {
            fab.setOnClickListener(this::onFabClicked);
        }
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String tabName = savedInstanceState != null ? savedInstanceState.getString(STATE_ACTIVE_TAB) : null;
        if (tabName == null && getArguments() != null) {
            tabName = getArguments().getString(ARG_DEFAULT_ACTIVE_TAB);
        }
        NavigationItemType tab = NavigationItemType.MESSAGES;
        if (!TextUtils.isEmpty(tabName)) {
            try {
                tab = NavigationItemType.valueOf(tabName);
            } catch (IllegalArgumentException e) {
                Log.w(TAG, "unknown tab " + tabName);
            }
        }
        tabNavigator.selectTab(tab);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (activeTab != null) {
            outState.putString(STATE_ACTIVE_TAB, activeTab.name());
        }
    }

    /** The fragment of a tab once it was shown, else null. */
    public Fragment findTabFragment(NavigationItemType type) {
        if (!isAdded()) {
            return null;
        }
        return getChildFragmentManager().findFragmentByTag(type.name());
    }

    @Override
    public void onTabsChanged() {
        if (activeFragment instanceof Observer) {
            ((Observer) activeFragment).onUpdate();
        }
    }

    /**
     * The shown tab dresses the bar above it and the floating action buttons: its menu items go into the toolbar,
     * and it shows, hides and labels the buttons (tabs that are no navigation children get none).
     */
    private void updateTabChrome() {
        Menu menu = toolbar.getMenu();
        menu.clear();
        // The tab may give the toolbar a colour of its own (a theme attribute); the others keep the theme's.
        android.util.TypedValue toolbarColor = new android.util.TypedValue();
        int attr = activeFragment instanceof com.sysabex.bip.ui.navigation.TabHeaderColors
                ? ((com.sysabex.bip.ui.navigation.TabHeaderColors) activeFragment).getToolbarBackgroundAttr() : 0;
        if (attr != 0 && requireContext().getTheme().resolveAttribute(attr, toolbarColor, true)) {
            toolbar.setBackgroundColor(toolbarColor.data);
        } else {
            toolbar.setBackground(defaultToolbarBackground);
        }
        if (!(activeFragment instanceof BipNavigationChildFragment)) {
            for (FloatingActionButton fab : fabs) {
                fab.setVisibility(View.GONE);
            }
            return;
        }
        BipNavigationChildFragment tab = (BipNavigationChildFragment) activeFragment;
        List<Integer> ids = tab.getMenuItemIds();
        for (int i = 0; i < ids.size(); i++) {
            int id = ids.get(i);
            CharSequence title = id == R.id.action_search ? getString(R.string.recents_search) : getResources().getResourceEntryName(id);
            menu.add(Menu.NONE, id, i, title).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }
        for (FloatingActionButton fab : fabs) {
            fab.setVisibility(View.GONE);
        }
        tab.updateFabs(fabs);
    }

    /** A floating action button goes to the shown tab: its add action, else its fab handler. */
    private void onFabClicked(View v) {
        if (activeFragment instanceof FabActionListener) {
            ((FabActionListener) activeFragment).fabAddUser(v);
        } else if (activeFragment instanceof NavigationCallbacks) {
            ((NavigationCallbacks) activeFragment).onFabClicked(v);
        }
    }

    /** Shows a tab's fragment, creating it the first time, and hides the one shown before. */
    private boolean showTab(NavigationItemType type) {
        String className = tabFragmentClass(type);
        if (className == null) {
            return false;
        }
        FragmentManager fm = getChildFragmentManager();
        Fragment fragment = fm.findFragmentByTag(type.name());
        FragmentTransaction t = fm.beginTransaction();
        if (fragment == null) {
            // The social tab is made by its own factory (the form without search), which sets its arguments.
            fragment = type == NavigationItemType.SOCIAL ? com.sysabex.bip.ui.social.SocialFragment.Companion.create()
                    : fm.getFragmentFactory().instantiate(requireContext().getClassLoader(), className);
            t.add(R.id.recents_tab_container, fragment, type.name());
        } else {
            t.show(fragment);
        }
        if (activeFragment != null && activeFragment != fragment) {
            t.hide(activeFragment);
        }
        t.commitNow();
        activeTab = type;
        activeFragment = fragment;
        updateTabChrome();
        return true;
    }

    /** Switches the shown tab; the bottom bar and BiPActivity both go through it. */
    public final class TabNavigator implements BottomNavigationView.OnItemSelectedListener {

        public void selectTab(NavigationItemType type) {
            if (type == activeTab || !showTab(type)) {
                return;
            }
            MenuItem item = bottomBar.getMenu().findItem(type.ordinal());
            if (item != null && !item.isChecked()) {
                item.setChecked(true);
            }
        }

        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            NavigationItemType type = NavigationItemType.values()[item.getItemId()];
            return type == activeTab || showTab(type);
        }
    }
}
