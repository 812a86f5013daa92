/*
 * Shows an AdMob banner inside a feed card. setup must run before bind, since bind asks the stored
 * ads provider for "admob_banner" ads for the bound item. When the item also carries an
 * "admob_banner" block, bind attaches the first ad's AdView to this card and resumes it. recycle
 * destroys and removes that AdView so the card can be bound again, and detaching from the window
 * calls detach().
 */
package com.yandex.zenkit.feed.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;

import java.util.List;

import zen.AdItem;
import zen.AdsProvider;
import zen.FeedBlock;
import zen.FeedCardView;
import zen.FeedContext;
import zen.FeedItem;

public class AdmobBannerCardView extends FeedCardView {
    /**
     * Match parent width, wrap content height, centered (gravity 17); this one instance is shared
     * by every banner card.
     */
    private static final FrameLayout.LayoutParams LAYOUT_PARAMS = new FrameLayout.LayoutParams(-1, -2, 17);
    private AdView adView;
    private FeedBlock block;
    private AdsProvider provider;

    public AdmobBannerCardView(Context context) {
        super(context);
    }

    public AdmobBannerCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdmobBannerCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override // zen.FeedCardView
    public final void recycle() {
        Object[] objArr = {this, this.callback};
        // adView stays null when bind attached nothing, including when the ad already had a
        // parent, so recycle then does nothing.
        if (this.adView != null) {
            this.adView.destroy();
            removeView(this.adView);
            this.adView = null;
        }
    }

    @Override // zen.FeedCardView
    public final void setup(FeedContext cardContext) {
        this.provider = cardContext.providers.get();
    }

    @Override // zen.FeedCardView
    public final void bind(FeedItem cardContent) {
        Object[] objArr = {this, cardContent};
        List items = this.provider.getAds("admob_banner", cardContent);
        if (items != null) {
            this.block = cardContent.getBlock("admob_banner");
            if (this.block != null) {
                AdItem item = (AdItem) items.get(0);
                if (item != null) {
                    this.adView = (AdView) item.getAd();
                    // An AdView can have only one parent; if another view still holds it, this
                    // card keeps no reference and shows nothing, yet the ad is still marked shown
                    // below.
                    if (this.adView.getParent() == null) {
                        this.adView.setLayoutParams(LAYOUT_PARAMS);
                        addView(this.adView);
                        this.adView.resume();
                    } else {
                        Object[] objArr2 = {this, cardContent};
                        this.adView = null;
                    }
                    item.markShown();
                }
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Object[] objArr = {this, this.callback};
        detach();
    }
}
