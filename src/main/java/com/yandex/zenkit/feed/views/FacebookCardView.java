/*
 * Facebook flavour of the sponsored card. It names the provider "facebook" and supplies the three
 * face layouts. After the base class binds the faces, it puts an AdChoicesView built for the first
 * ad into the choices container, and stopTracking takes it out again. It also shows the multi-mode
 * sponsored header only when the multi container is current.
 */
package com.yandex.zenkit.feed.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;
import com.yandex.zenkit.R;

import java.util.List;

import unnamed.Ad;

public class FacebookCardView extends SponsoredCardView {
    private FrameLayout choicesContainer;
    private View sponsoredHeaderMulti;
    private AdChoicesView adChoicesView;

    public FacebookCardView(Context context) {
        this(context, null);
    }

    public FacebookCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FacebookCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // showFaces uses choicesContainer without a null check, so every Facebook card layout must
        // have this id.
        choicesContainer = (FrameLayout) findViewById(R.id.card_choices);
        sponsoredHeaderMulti = findViewById(R.id.sponsored_header_multi);
    }

    @Override
    protected final void showFaces(List list) {
        super.showFaces(list);

        // onBindItem returns before this point when the list is null, but an empty list would
        // throw here.
        Ad listener = (Ad) list.get(0);
        NativeAd nativeAd = (NativeAd) listener.getNativeAd();
        // A new view is built on each call and placed first in the container, ahead of any other
        // children.
        adChoicesView = new AdChoicesView(context, nativeAd, false);
        choicesContainer.addView(adChoicesView, 0);

        if (sponsoredHeaderMulti != null) {
            // Compares against currentContainer, which onBindItem has just set.
            sponsoredHeaderMulti.setVisibility(currentContainer == multiContainer ? VISIBLE : GONE);
        }
    }

    @Override
    protected final void stopTracking() {
        super.stopTracking();

        if (adChoicesView != null) {
            choicesContainer.removeView(adChoicesView);
        }
    }

    @Override
    protected String getProvider() {
        return "facebook";
    }

    @Override
    protected int getSingleFaceLayoutID() {
        return R.layout.yandex_zen_feed_face_ad_facebook_single;
    }

    @Override
    protected int getSmallFaceLayoutID() {
        return R.layout.yandex_zen_feed_face_ad_facebook_small;
    }

    @Override
    protected int getMultiFaceLayoutID() {
        return R.layout.yandex_zen_feed_face_ad_facebook_multi;
    }
}
