package com.yandex.zenkit.feed.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.sysabex.bip.R;

import android.os.Handler;
import android.os.Looper;

import unnamed.AdSession;
import unnamed.AdsResponse;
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
    /** The feed, the bound item as the session's response, and the main thread, as the web video card reads them. */
    protected CardContext feed;
    public AdsResponse cardData;
    protected final Handler handler = new Handler(Looper.getMainLooper());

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

    /* The card's steps under the names the web video card takes them: the session (a), the item (a) and its showing
       (u_) after each bind, the row let go (c), the item cleared (c_). */
    @Override
    protected void bindCard(AdSession session) {
        super.bindCard(session);
        feed = cardContext;
        a(session);
    }

    public void a(AdSession session) {
    }

    @Override
    protected void onBindItem(AdsResponse response) {
        super.onBindItem(response);
        cardData = response;
        a(response);
        u_();
    }

    public void a(AdsResponse item) {
    }

    protected void u_() {
    }

    @Override
    public void unbind() {
        super.unbind();
        c(false);
    }

    protected void c(boolean animated) {
    }

    @Override
    protected void clearContent() {
        super.clearContent();
        c_();
    }

    public void c_() {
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
