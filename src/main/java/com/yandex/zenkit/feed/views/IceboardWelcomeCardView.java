/*
 * A welcome card showing a title and description, like the header card. Its bind also reports the
 * card as shown through the card context.
 */
package com.yandex.zenkit.feed.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.sysabex.bip.R;

import zen.BaseCardView;
import zen.CardContext;
import zen.CardContent;

public class IceboardWelcomeCardView extends BaseCardView {
    private TextView title;
    private TextView description;

    public IceboardWelcomeCardView(Context context) {
        super(context);
    }

    public IceboardWelcomeCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IceboardWelcomeCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void findViews(CardContext card) {
        title = (TextView) findViewById(R.id.card_iceboard_title);
        description = (TextView) findViewById(R.id.card_iceboard_description);
    }

    @Override
    public final void bind(CardContent card) {
        title.setText(card.getTitle());
        description.setText(card.getDescription());

        // The show is tracked on every bind rather than in reportShown, so each rebind reports it
        // again.
        cardContext.trackShown(card);
    }
}
