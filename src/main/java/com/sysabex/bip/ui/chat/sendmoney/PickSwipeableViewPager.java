/*
 * A view pager that ignores touch, and so cannot be swiped, unless its swipeable flag is set. When
 * the flag is off, both touch hooks return false, so the pager neither takes touches from its
 * children nor scrolls. The flag starts from the first PickSwipeableViewPager XML attribute, false
 * by default, and setSwipeable can change it later.
 */
package com.sysabex.bip.ui.chat.sendmoney;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.chat.gallery.MultiTouchViewPager;

public class PickSwipeableViewPager extends MultiTouchViewPager {

    public boolean swipeable;

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        return swipeable && super.onInterceptTouchEvent(event);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        return swipeable && super.onTouchEvent(event);
    }

    public PickSwipeableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a =
                context.obtainStyledAttributes(attrs, R.styleable.PickSwipeableViewPager);
        try {
            swipeable = a.getBoolean(0, false);
        } finally {
            a.recycle();
        }
    }

    public void setSwipeable(boolean swipeable) {
        this.swipeable = swipeable;
    }
}
