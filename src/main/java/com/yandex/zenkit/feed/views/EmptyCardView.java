/*
 * A card view with no views of its own; its only behaviour is to report content changes to the
 * card context, and it does nothing while no content is bound.
 */
package com.yandex.zenkit.feed.views;

import android.content.Context;
import android.util.AttributeSet;

import zen.BaseCardView;

public class EmptyCardView extends BaseCardView {

    public EmptyCardView(Context context) {
        super(context);
    }

    public EmptyCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void onContentChanged() {
        if (content != null) {
            cardContext.notifyContentChanged(content);
        }
    }
}
