package com.yandex.zenkit.feed.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.sysabex.bip.R;

import zen.CardColors;
import zen.CardContext;

/**
 * Video card that always uses the same colors, whatever the item's colors are.
 */
public class SimpleVideoCardView extends ContentCardView {

    /**
     * A field initializer runs after the super constructor, so getContext() already returns the
     * context here.
     */
    private CardColors defaultColors = new CardColors(
            getContext().getResources().getColor(R.color.zen_card_video_bcg),
            Color.WHITE, 0, 0);
    protected FrameLayout videoContainer;

    public SimpleVideoCardView(Context context) {
        super(context);
    }

    public SimpleVideoCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleVideoCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setup(CardContext cardContext) {
        super.setup(cardContext);

        videoContainer = (FrameLayout) findViewById(R.id.card_video_player);
    }

    /**
     * White text on the video background color for every item.
     */
    @Override
    public CardColors getCardColors() {
        return defaultColors;
    }

    @Override
    protected final boolean useSelectedText() {
        return false;
    }
}
