/*
 * Provides a TabWidget that, when constructed, applies a background resolved from DeviceUtils tab
 * styles against its resources and enables its own drawing.
 */
package com.yandex.zenkit.feed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TabWidget;

import zen.ViewUtils;
import zen.DeviceUtils;

public class ZenTabWidget extends TabWidget
{
    public ZenTabWidget(Context context)
    {
        this(context, null);
    }

    public ZenTabWidget(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public ZenTabWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ViewUtils.set(this, DeviceUtils.getTabStyles().resolve(getResources()));
        setWillNotDraw(false);
    }
}
