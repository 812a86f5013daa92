/*
 * A card view with no behaviour of its own. Its three constructors pass straight to BaseCardView,
 * so it draws and binds only what the base class does.
 */
package com.yandex.zenkit.feed.views;

import android.content.Context;
import android.util.AttributeSet;

import zen.BaseCardView;

public class HiddenCardView extends BaseCardView {
    public HiddenCardView(Context context) {
        super(context);
    }

    public HiddenCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HiddenCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
