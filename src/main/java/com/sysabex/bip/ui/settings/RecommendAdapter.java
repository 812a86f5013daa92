/*
 * Supplies the recommendation pager's pages and their tab icons. The page count equals the number
 * of entries in ICONS, which is four. Positions 0 and 1 get a RecommendFragment that receives the
 * shared search field, and the other positions get a RecommendSocialMediaFragment.
 */
package com.sysabex.bip.ui.settings;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import android.widget.EditText;

import com.google.android.gms.R;
import com.sysabex.bip.ui.base.BipFragment;

import unnamed.IconPagerAdapter;

public class RecommendAdapter extends FragmentPagerAdapter implements IconPagerAdapter {
    protected static final int[] ICONS = new int[] {
            R.drawable.tab_contacts_button,
            R.drawable.search_icon,
            R.drawable.bubble_icon,
            R.drawable.set_favorite_icon
    };

    /**
     * Accessibility descriptions in the same order as ICONS; both arrays are read with the same
     * index, so they must keep the same length.
     */
    protected static final int[] ICONS_DESC = new int[] {
            R.string.accessibility_recommend_addressbook,
            R.string.accessibility_recommend_search,
            R.string.accessibility_recommend_write_message,
            R.string.fav
    };

    private EditText mEditSearch;

    public RecommendAdapter(final FragmentManager fm) {
        super(fm);
        mEditSearch = null;
    }

    public void setEditSearch(final EditText editSearch) {
        this.mEditSearch = editSearch;
    }

    @Override
    public Fragment getItem(final int position) {
        BipFragment fragment;
        if (position == 0 || position == 1) {
            fragment = RecommendFragment.newInstance(position);
            // The field stays null until setEditSearch is called, and then the fragment is created
            // without it.
            if (mEditSearch != null) {
                ((RecommendFragment) fragment).setEditSearch(mEditSearch);
            }
        } else {
            // For example, position 3 gives a social media fragment built with 3.
            fragment = RecommendSocialMediaFragment.newInstance(position);
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return ICONS.length;
    }

    @Override
    public int getIconResId(final int index) {
        // An index outside 0 to 3 throws ArrayIndexOutOfBoundsException.
        return ICONS[index];
    }

    public int getIconDescId(final int index) {
        return ICONS_DESC[index];
    }

}
