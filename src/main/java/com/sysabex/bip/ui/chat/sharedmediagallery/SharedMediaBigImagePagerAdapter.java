/*
 * Feeds the full-screen viewer pager, building one SharedMediaBigImageItem for each
 * SharedMediaItem and counting a null list as empty.
 */
package com.sysabex.bip.ui.chat.sharedmediagallery;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

import androidx.annotation.NonNull;
import unnamed.SharedMediaItem;

public class SharedMediaBigImagePagerAdapter extends FragmentStatePagerAdapter {

    private List<SharedMediaItem> lstDatas;

    public SharedMediaBigImagePagerAdapter(FragmentManager fragmentManager, List<SharedMediaItem> items) {
        super(fragmentManager);
        lstDatas = items;
    }

    @Override
    public Fragment getItem(int position) {
        SharedMediaBigImageItem sharedMediaBigImageItem = new SharedMediaBigImageItem();
        // A new fragment is built on each call, because the state adapter may destroy and recreate
        // pages as the user swipes.
        sharedMediaBigImageItem.setData(lstDatas.get(position));
        return sharedMediaBigImageItem;
    }

    @Override
    public int getCount() {
        if (lstDatas == null)
            return 0;
        return lstDatas.size();
    }

    public List<SharedMediaItem> getLstDatas() {
        return lstDatas;
    }

    /**
     * Replaces the list without notifying the pager; the caller must call notifyDataSetChanged.
     */
    public void setLstDatas(List<SharedMediaItem> lstDatas) {
        this.lstDatas = lstDatas;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE marks every page as gone on notifyDataSetChanged, so all pages are rebuilt
        // from the current list.
        return POSITION_NONE;
    }

}
