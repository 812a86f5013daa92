/*
 * Rotates each ViewPager2 page about a point centered horizontally and below the page's bottom
 * edge, by ten degrees for each page of offset.
 */
package com.sysabex.bip.stories.browse.pager.transformers;

import android.view.View;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.viewpager2.widget.ViewPager2;

import com.sysabex.bip.stories.privacy.userlist.NullChecks;

@StabilityInferred(parameters = 1)
public final class RotateDownTransformer implements ViewPager2.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        NullChecks.checkParameterNotNull(page, "page");
        float height = page.getHeight();
        float width = page.getWidth();
        page.setPivotX(width * 0.5f);
        // The pivot sits at 1.3 times the height, below the bottom edge, so pages swing along an
        // arc. A page at position 1 turns 10 degrees, one at -1 turns -10 degrees, and the page in
        // view stays upright.
        page.setPivotY(height * 1.3f);
        page.setRotation(position * 10);
    }
}
