/*
 * Supplies the pages of a forwarding pager, one ForwardFragment per entry of the
 * forwardPagerHeader string array, each built from the same tag, selection map, forward source and
 * multi-select flag. Pages created fresh and pages the fragment manager restores both get a
 * PagerListener wrapping this adapter, so every live page is tied back to it. Page count and page
 * titles read the same array, which keeps them in step.
 */
package com.sysabex.bip.ui.chat.forward;

import android.content.Context;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.sysabex.bip.R;

import java.util.HashMap;
import java.util.Map;

import common.ForwardManager;

public class ForwardPagerAdapter extends FragmentPagerAdapter
{
    private Context context;
    private String tag;
    /**
     * The map passed as-is into every page created in getItem.
     */
    private HashMap<String, Boolean> selectedItems;
    private ForwardManager forwardSource;
    private boolean multiSelect;
    /**
     * Package-private and not assigned in this class, so it stays null until other code sets it.
     */
    ForwardPagerAdapter.OnSelectionChangedListener listener;

    ForwardPagerAdapter(Context context, FragmentManager fm, String tag, HashMap<String, Boolean> selectedItems,
                        ForwardManager forwardSource, boolean multiSelect)
    {
        super(fm);
        this.context = context;
        this.tag = tag;
        this.selectedItems = selectedItems;
        this.forwardSource = forwardSource;
        this.multiSelect = multiSelect;
    }

    @Override
    public Fragment getItem(int position)
    {
        // FragmentPagerAdapter asks for a page only when its fragment manager holds none for that
        // position, so restored pages get their listener in instantiateItem.
        ForwardFragment fragment = ForwardFragment.newInstance(position, tag, selectedItems, forwardSource, multiSelect);
        fragment.selectionListener = new ForwardFragment.PagerListener(this);
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        ForwardFragment fragment = (ForwardFragment) super.instantiateItem(container, position);
        fragment.selectionListener = new ForwardFragment.PagerListener(this);
        return fragment;
    }

    @Override
    public int getCount()
    {
        // Reads the resource array on every call, and the pager asks getPageTitle only for
        // positions below this count.
        return context.getResources().getStringArray(R.array.forwardPagerHeader).length;
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        return context.getResources().getStringArray(R.array.forwardPagerHeader)[position];
    }

    public interface OnSelectionChangedListener
    {
        void onSelectionChanged(Map<String, Boolean> selectedItems);
    }
}
