package com.sysabex.bip.theme.adapters;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.sysabex.bip.theme.Theme;

/** Pages of fragments (kept as state when off screen) painted in the theme the adapter was made with. */
public abstract class BipThemeFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

    protected final Theme theme;

    public BipThemeFragmentStatePagerAdapter(FragmentManager fm, Theme theme) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.theme = theme;
    }
}
