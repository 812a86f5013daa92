/*
 * Supplies the shared media pages, one SharedMediaFragment per entry of the yan_menu_tabs array,
 * each given its index and the chat jid. Returning POSITION_NONE from getItemPosition makes every
 * notifyDataSetChanged drop and rebuild all pages.
 */
package com.sysabex.bip.ui.chat.sharedmediagallery;

import android.content.Context;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.sysabex.bip.R;

import androidx.annotation.NonNull;

public class SharedMediaPagerAdapter extends FragmentStatePagerAdapter {

    private String mJid;
    Context context;

    public SharedMediaPagerAdapter(Context context, FragmentManager fm, String jid) {
        super(fm);
        mJid = jid;
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        SharedMediaFragment sharedMediaFragment = new SharedMediaFragment();
        sharedMediaFragment.setPosition(position);
        sharedMediaFragment.setmJid(mJid);
        return sharedMediaFragment;
    }

    @Override
    public int getCount() {
        // The page count equals the array length and is read from resources on each call.
        // getPageTitle indexes the same array, so position must stay below that length.
        return context.getResources().getStringArray(R.array.yan_menu_tabs).length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getResources().getStringArray(R.array.yan_menu_tabs)[position];
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    public String getmJid() {
        return mJid;
    }

    public void setmJid(String mJid) {
        this.mJid = mJid;
    }

}
