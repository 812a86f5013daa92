package com.sysabex.bip.ui.saac;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

/** The hero slider's page turn: a page's content moves at half the page's speed. */
public class ParallaxPageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        if (position <= -1f || position >= 1f || !(page instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) page;
        for (int i = 0; i < group.getChildCount(); i++) {
            group.getChildAt(i).setTranslationX(-position * page.getWidth() / 2f);
        }
    }
}
