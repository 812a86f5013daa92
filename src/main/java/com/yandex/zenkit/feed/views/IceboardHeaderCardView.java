/*
 * A header card showing the card's title and description. findViews must run before bind, because
 * bind writes into the two TextViews it looks up.
 */
package com.yandex.zenkit.feed.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.sysabex.bip.R;

import zen.BaseCardView;
import zen.CardContext;
import zen.CardContent;

public class IceboardHeaderCardView extends BaseCardView {
    private TextView title;
    private TextView description;

    public IceboardHeaderCardView(Context context) {
        super(context);
    }

    public IceboardHeaderCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IceboardHeaderCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void findViews(CardContext card) {
        // Uses the same view ids as the welcome card's layout.
        title = (TextView) findViewById(R.id.card_iceboard_title);
        description = (TextView) findViewById(R.id.card_iceboard_description);
    }

    @SuppressLint("Range")
    @Override
    public final void bind(CardContent card) {
        title.setText(card.getTitle());
        description.setText(card.getDescription());
    }
}
