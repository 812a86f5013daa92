/*
 * Hosts an ad banner view inside a feed card. initViews takes an ad data source from the card
 * context, and bindItem asks it for "direct_banner" ads. If ads exist and the content has matching
 * extras, the first entry's view is added full width and centered, resumed, and the entry is told
 * it was displayed. unbind pauses and removes the banner, and detaching runs cleanup.
 */
package com.yandex.zenkit.feed.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.yandex.mobile.ads.AdView;

import java.util.List;

import zen.BaseCardView;
import zen.AdEntry;
import zen.BannerExtras;
import zen.CardContext;
import zen.CardContent;
import zen.AdDataSource;

public class DirectBannerCardView extends BaseCardView {
    /**
     * One shared instance of the layout params is used for every banner this class attaches.
     */
    private static final FrameLayout.LayoutParams bannerLayoutParams = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT,
            Gravity.CENTER);

    private AdDataSource adDataSource;
    private BannerExtras bannerExtras;
    private AdView adView;

    public DirectBannerCardView(Context context) {
        super(context);
    }

    public DirectBannerCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DirectBannerCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void unbind() {
        Object[] objArr = new Object[]{this, cardContent};
        if (null != adView) {
            adView.pause();
            removeView(adView);
            adView = null;
        }
    }

    @Override
    public final void initViews(CardContext cardContext) {
        adDataSource = cardContext.adDataSourceProvider.get();
    }

    @Override
    public final void bindItem(CardContent cardContent) {
        Object[] objArr = new Object[]{this, cardContent};

        List<AdEntry> entries = adDataSource.getAds("direct_banner", cardContent);

        if (null != entries && !entries.isEmpty()) {
            // A banner is attached only when the content also carries "direct_banner" extras, and
            // only the first entry is used.
            bannerExtras = cardContent.getExtras("direct_banner");

            if (null != bannerExtras) {
                AdEntry entry = entries.get(0);

                if (null != entry) {
                    adView = (AdView) entry.getView();

                    // A banner view that already has a parent is not attached here. The field is
                    // cleared, so unbind will not pause or remove a view this card does not own;
                    // onDisplayed is still reported.
                    if (null == adView.getParent()) {
                        adView.setLayoutParams(bannerLayoutParams);
                        addView(adView);
                        adView.resume();
                    } else {
                        Object[] args = new Object[]{this, cardContent};
                        adView = null;
                    }
                    entry.onDisplayed();
                }
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Object[] objArr = new Object[]{this, cardContent};
        cleanup();
    }
}
