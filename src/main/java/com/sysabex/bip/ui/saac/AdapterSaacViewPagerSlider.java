/*
 * Pager adapter with one page per service model. getItem builds a new page fragment from the
 * position and that model, and getCount is the list size. The list is stored as passed in, not
 * copied.
 */
package com.sysabex.bip.ui.saac;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class AdapterSaacViewPagerSlider extends FragmentStatePagerAdapter{
    private ArrayList<SaacServiceModel> saacServiceModelArrayList;

    public AdapterSaacViewPagerSlider(FragmentManager fm, ArrayList<SaacServiceModel> saacServiceModels) {
        super(fm);
        this.saacServiceModelArrayList = saacServiceModels;
    }

    @Override
    public Fragment getItem(int position) {
        return SAACFragmentPagerItem.newInstance(position, saacServiceModelArrayList.get(position));
    }

    @Override
    public int getCount() {
        return saacServiceModelArrayList.size();
    }
}
