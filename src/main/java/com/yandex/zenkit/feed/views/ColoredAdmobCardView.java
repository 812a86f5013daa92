package com.yandex.zenkit.feed.views;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

import zen.AdmobCardView;

public class ColoredAdmobCardView extends AdmobCardView {
    public ColoredAdmobCardView(Context context) {
        super(context);
    }

    public ColoredAdmobCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColoredAdmobCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void bindBlocks(List list) {
        // The badge is set after base binding, so this line decides its final visibility.
        super.bindBlocks(list);
        // The badge is only shown for the colored card type
        this.badge.setVisibility(this.type == this.coloredType ? VISIBLE : GONE);
    }
}
