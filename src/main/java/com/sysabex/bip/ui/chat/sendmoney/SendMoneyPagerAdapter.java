/*
 * Feeds the send-money pager from two parallel lists, fragments and titles. addFragment keeps them
 * the same length and skips any fragment whose simple class name was already added. getCount and
 * getItem read the fragments list. getPageTitle reads titles, except at position 2, which gets a
 * fixed resource string.
 */
package com.sysabex.bip.ui.chat.sendmoney;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.sysabex.bip.BipApplication;
import com.sysabex.bip.R;
import common.Logger;
import com.sysabex.bip.theme.ThemeManager;
import com.sysabex.bip.theme.adapters.BipThemeFragmentStatePagerAdapter;
import com.sysabex.bip.ui.base.BipFragment;

import java.util.ArrayList;
import java.util.HashSet;

public class SendMoneyPagerAdapter extends BipThemeFragmentStatePagerAdapter {

    public final ArrayList<BipFragment> fragments = new ArrayList<>();
    public final ArrayList<String> titles = new ArrayList<>();
    public final HashSet<String> addedFragmentNames = new HashSet<>();

    public SendMoneyPagerAdapter(FragmentManager fm) {
        // The theme is taken once, at construction, from the theme manager's current theme.
        super(fm, ThemeManager.INSTANCE.getCurrentTheme());
    }

    public void addFragment(BipFragment fragment, String title) {
        // Duplicates are detected by simple class name, so a second, different instance of the
        // same class is rejected with a warning rather than added.
        String fragmentName = fragment.getClass().getSimpleName();
        if (!addedFragmentNames.contains(fragmentName)) {
            fragments.add(fragment);
            titles.add(title);
            addedFragmentNames.add(fragmentName);
        } else {
            Logger.w("SendMoneyPagerAdapter", "addFragment: trying to add already present fragment");
        }
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 2) {
            return BipApplication.getInstance().getResources().getString(R.string.servicesTitle);
        }
        return titles.get(position);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;

        super.setPrimaryItem(container, position, object);
    }
}
