/*
 * A card view for the "direct" ad provider. It supplies the layout ids for the single, multi and
 * small faces, and an inflater that can be wrapped in a provider context. canShow accepts an ad
 * list only when the base check passes and the first ad is either a content ad on a tablet or has
 * an image at least 250 tall. After inflation it finds the multi-face sponsored header, and bind
 * shows that header only while the multi face is current.
 */
package com.yandex.zenkit.feed.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.sysabex.bip.R;
import com.yandex.mobile.ads.nativeads.NativeAdImage;
import com.yandex.mobile.ads.nativeads.NativeContentAd;
import com.yandex.mobile.ads.nativeads.NativeGenericAd;

import java.util.List;

import zen.AdItem;
import zen.DeviceUtils;
import zen.DirectCardClickListener;
import zen.FaceCardView;
import zen.FeatureFlags;
import zen.IceboardHost;
import zen.Logger;
import zen.ProviderContext;

public class DirectCardView extends FaceCardView {

    static {
        Logger logger = IceboardHost.LOG;
    }

    public DirectCardView(Context context) {
        this(context, null);
    }

    public DirectCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DirectCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public LayoutInflater getFaceInflater() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // With the flag on, the inflater is cloned around a ProviderContext that carries this
        // view's provider name "direct"; otherwise the plain inflater is used.
        return FeatureFlags.customInflater ? inflater.cloneInContext(new ProviderContext(getContext(), getProvider())) : inflater;
    }

    @Override
    public String getProvider() {
        return "direct";
    }

    @Override
    public int getSingleFaceLayoutID() {
        return R.layout.yandex_zen_feed_face_ad_direct_single;
    }

    @Override
    public int getMultiFaceLayoutID() {
        return R.layout.yandex_zen_feed_face_ad_direct_multi;
    }

    @Override
    public int getSmallFaceLayoutID() {
        return R.layout.yandex_zen_feed_face_ad_direct_small;
    }

    private View sponsoredHeader;

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        sponsoredHeader = findViewById(R.id.sponsored_header_multi);

        setOnClickListener(new DirectCardClickListener(this));
    }

    @Override
    public final boolean canShow(List ads) {
        // Only the first ad is inspected; an empty list never counts as a content ad.
        boolean isContentAd = !ads.isEmpty() && ((AdItem) ads.get(0)).getAd() instanceof NativeContentAd;

        boolean isTablet = DeviceUtils.isTablet();
        boolean isLargeImage = isLargeImageAd(ads);

        // && binds tighter than ||: on a phone a content ad with a 300-tall image can pass while
        // one with a 200-tall image cannot, and on a tablet any content ad can pass; the base
        // check must always hold as well.
        boolean ok = super.canShow(ads)
                && (isTablet && isContentAd || isLargeImage);

        String label = ads.isEmpty() ? "ads is empty" : ((AdItem) ads.get(0)).getLabel();
        Object[] args = new Object[] {ok, label, this.debugInfo.label, isLargeImageAd(ads)};

        return ok;
    }

    /**
     * Looks only at the first ad's main image; a missing image counts as height 0, and ads that
     * are not NativeGenericAd return false.
     */
    private static boolean isLargeImageAd(List ads) {
        if (ads.isEmpty()) {
            return false;
        }

        final Object ad = ((AdItem) ads.get(0)).getAd();
        if (ad instanceof NativeGenericAd) {
            NativeGenericAd nativeCommonAd = (NativeGenericAd) ad;

            NativeAdImage adImage = nativeCommonAd.getAdAssets().getImage();

            int imageHeight = adImage != null ? adImage.getHeight() : 0;

            int min = 250;

            Object[] args = new Object[] {imageHeight, min};

            return imageHeight >= min;
        }

        return false;
    }

    @Override
    public final void bind(List ads) {
        super.bind(ads);

        if (sponsoredHeader != null) {
            // The header stays hidden on the single and small faces; the null check covers layouts
            // without it.
            sponsoredHeader.setVisibility(currentFace == FACE_MULTI ? VISIBLE : GONE);
        }
    }
}
