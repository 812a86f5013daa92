package zen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.sysabex.bip.R;
import com.yandex.mobile.ads.nativeads.NativeAdEventListener;

import java.util.List;

/**
 * A card for one Direct native ad of a kind (its subclasses): its asset views are found once (bindFeedItem), then
 * the row's first Direct ad of the session's is bound into them (bindAd) and counted shown. No ads: nothing shown.
 */
public abstract class AdCardView extends BaseCardView {
    public View ageView;
    public View bodyView;
    public View callToActionView;
    public View domainView;
    public View feedbackView;
    public ImageView imageView;
    public View sponsoredView;
    public View titleView;
    public View warningView;
    /** The ad network's view the assets are in. */
    public View adView;
    /** Hears the bound ad's events (null: none). */
    public NativeAdEventListener adEventListener;

    public AdCardView(Context context) {
        super(context);
    }

    public AdCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void findViews(CardContext context) {
        bindFeedItem(context);
    }

    public void bindFeedItem(CardContext item) {
        adView = findViewById(R.id.zen_ad_view);
        ageView = findViewById(R.id.card_age);
        bodyView = findViewById(R.id.card_body);
        callToActionView = findViewById(R.id.card_button);
        domainView = findViewById(R.id.card_domain);
        feedbackView = findViewById(R.id.card_feedback);
        imageView = findViewById(R.id.card_cover);
        sponsoredView = findViewById(R.id.sponsored_header);
        titleView = findViewById(R.id.card_title);
        warningView = findViewById(R.id.card_warning);
    }

    @Override
    public void bindItem(CardContent item) {
        List ads = cardContext.adDataSourceProvider.get().getAds("direct", item);
        if (ads == null || ads.isEmpty()) return;
        AdItem ad = (AdItem) ads.get(0);
        bindAd(ad.getAd());
        ad.markShown();
    }

    public abstract void bindAd(Object ad);
}
