/*
 * A card in which, on bind, exactly one child is made visible: the one whose id matches the view
 * id carried by the card content. Recycle hides every child again, so each bind starts from an
 * all-hidden card.
 */
package com.yandex.zenkit.feed.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import zen.BaseCardView;
import zen.CardContent;

public class HelperCardView extends BaseCardView {
    public HelperCardView(Context context) {
        super(context);
    }

    public HelperCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HelperCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void recycle() {
        // Hides every direct child, so only the view picked by the next bind ends up visible.
        for (int i = 0; i < getChildCount(); ++i) {
            getChildAt(i).setVisibility(View.GONE);
        }
    }

    @Override
    public final void bind(CardContent card) {
        // If no child has this id, nothing is shown and the card stays fully hidden.
        View view = findViewById(card.viewId);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            if (view instanceof TextView) {
                ((TextView) view).getCurrentTextColor();
            }
        }
    }
}
