/*
 * Feeds one TargetedPnFragment per entry of the list from TargetedPnManager to a ViewPager, and
 * refreshes the pages whenever that list is reloaded. Subclasses react to each new size through
 * onDataReload.
 */
package com.sysabex.bip.ui.dialogs.targetedpn;

import android.content.Context;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

import androidx.annotation.NonNull;
import unnamed.TargetedPnData;
import unnamed.TargetedPnManager;

public abstract class TargetedPnFragmentAdapter extends FragmentStatePagerAdapter {

    List<TargetedPnData> datas ;

    Context mContext;

    public TargetedPnFragmentAdapter(FragmentManager fm,Context context) {
        super(fm);
        mContext = context;
        reloadDatas(context);
    }

    /**
     * onDataReload runs before notifyDataSetChanged, so the host can finish or adjust its
     * indicator before the pager redraws. The constructor also calls this, so the host's views
     * must exist first.
     */
    public void reloadDatas(Context context){
        datas = TargetedPnManager.b(context);
        onDataReload( datas.size());
        notifyDataSetChanged();
    }

    abstract void onDataReload(int size );




    // Forces all pages to be recreated whenever the data set changes
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        // Each page receives only the pid and looks up its own content.
        return TargetedPnFragment.getInstance(datas.get(position).i());
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title is the index as text; the first page is '0'.
        return ""+position;
    }
}
