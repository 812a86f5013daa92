/*
 * Supplies the pages of a hero slider from a list of SaacHeroModel and picks one of three fragment
 * kinds for each page. A model with isGoogleAd set becomes a Google ad page, one with isAd set
 * becomes an in-house ad page, and any other becomes a regular item page. When a Google ad fails
 * to load, its model is switched off the Google ad kind and the listener is told, so a later
 * rebuild can create that page as another kind. getItemPosition returns POSITION_NONE for every
 * page, which makes the pager recreate its pages on notifyDataSetChanged instead of keeping them.
 */
package com.sysabex.bip.ui.saac.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.google.android.gms.ads.AdListener;
import com.sysabex.bip.ui.saac.SaacAdFragmentPagerItem;
import com.sysabex.bip.ui.saac.SaacFragmentPagerItem;
import com.sysabex.bip.ui.saac.SaacGoogleAdFragmentPagerItem;
import com.sysabex.bip.ui.saac.models.SaacHeroModel;

import java.util.List;

import common.BlockCipher;
import common.Logger;
import common.SaacSliderListener;

public class AdapterSaacViewPagerSlider extends FragmentStatePagerAdapter {

    // Counters that steer the branch choices below.
    private static int flowState = 0;
    private static int flowStep = 1;
    private static int[] cipherKey = {};

    /**
     * This is the list that is actually paged. getCount and getItem read it directly, so its size
     * is the page count.
     */
    public List<SaacHeroModel> heroes;
    List<SaacHeroModel> slides;
    SaacSliderListener listener;
    /** The services list that holds this slider (set when its header row binds). */
    public AdapterRecylerViewSaacMain parentAdapter;

    public AdapterSaacViewPagerSlider(FragmentManager fm, List<SaacHeroModel> arrayList) {
        super(fm);
        this.heroes = arrayList;
    }

    @Override
    public Fragment getItem(final int position) {
        // isGoogleAd is tested before isAd, so a model with both flags set becomes a Google ad
        // page.
        return this.heroes.get(position).isGoogleAd ?
                SaacGoogleAdFragmentPagerItem.newInstance(new AdListener() {

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                        Logger.log(decodeString(new int[]{}, 26).intern(), decodeString(new int[]{}, 29).intern() + errorCode);
                        // Changes the shared model in place. The page already shown stays until
                        // the pager rebuilds it, which the POSITION_NONE answer allows on the next
                        // notifyDataSetChanged.
                        heroes.get(position).isGoogleAd = false;
                        // listener is package-private and is never assigned in this class. It is
                        // only called when some other code has set it.
                        if (listener != null) {
                            int step = flowStep + 69;
                            flowState = step % 128;
                            listener.onGoogleAdFailed();
                            if (step % 2 != 0) {
                                int length = ((Object[]) null).length;
                            }
                        }
                        int step = flowState + 35;
                        flowStep = step % 128;
                    }

                }) :
                this.heroes.get(position).isAd ?
                        SaacAdFragmentPagerItem.newInstance(position, this.heroes.get(position)) :
                        SaacFragmentPagerItem.newInstance(position, this.heroes.get(position));
    }

    // Decodes an encrypted string constant, two chars per int.
    private static String decodeString(int[] encoded, int length) {
        int step = flowStep + 103;
        flowState = step % 128;
        char[] block = new char[4];
        // Each int carries two chars, so the output buffer is twice as long as the input. Only the
        // first length chars are returned.
        char[] decoded = new char[encoded.length << 1];
        // process receives a clone, which leaves the static cipherKey array as it was between
        // calls.
        int[] key = cipherKey.clone();
        int index = 0;
        // The loop reads encoded[index + 1] and steps by two ints, so encoded must have an even
        // length. Each pass fills one four-char block.
        while (index < encoded.length) {
            step = flowState + 63;
            flowStep = step % 128;
            // The high 16 bits of an int come first and the low 16 bits second. An int with high
            // half h and low half l therefore fills block slots h then l.
            block[0] = (char) (encoded[index] >> 16);
            block[1] = (char) encoded[index];
            block[2] = (char) (encoded[index + 1] >> 16);
            block[3] = (char) encoded[index + 1];
            BlockCipher.process(block, key, false);
            decoded[index << 1] = block[0];
            decoded[(index << 1) + 1] = block[1];
            decoded[(index << 1) + 2] = block[2];
            decoded[(index << 1) + 3] = block[3];
            index += 2;
        }
        return new String(decoded, 0, length);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public int getCount() {
        return this.heroes.size();
    }

}
