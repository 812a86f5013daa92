/*
 * Sponsored card for one ad provider. It gives the parent card this provider's three face layouts
 * and its provider name. After the parent shows the faces, it shows one of two header views based
 * on the ad's face type. Both header views are looked up once after inflation, and either one may
 * be missing from the layout.
 */
package com.yandex.zenkit.feed.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.yandex.zenkit.R;

import java.util.List;

public class AdmobCardView extends SponsoredCardView {
    protected View multiHeaderView;
    private View singleHeaderView;

    public AdmobCardView(Context context) {
        this(context, null);
    }

    public AdmobCardView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public AdmobCardView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    protected void showFaces(List list) {
        super.showFaces(list);
        // Only the exact value "single" selects the single header. Any other value, including
        // null, shows the multi header.
        boolean equals = "single".equals(this.adData.faceType);
        if (this.singleHeaderView != null) {
            this.singleHeaderView.setVisibility(equals ? View.VISIBLE : View.GONE);
        }
        if (this.multiHeaderView != null) {
            this.multiHeaderView.setVisibility(equals ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    protected int getMultiFaceLayoutID() {
        return R.layout.yandex_zen_feed_face_ad_admob_multi;
    }

    @Override
    protected String getProvider() {
        return "admob";
    }

    @Override
    protected int getSingleFaceLayoutID() {
        return R.layout.yandex_zen_feed_face_ad_admob_single;
    }

    @Override
    protected int getSmallFaceLayoutID() {
        return R.layout.yandex_zen_feed_face_ad_admob_small;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.singleHeaderView = findViewById(R.id.sponsored_header_single);
        this.multiHeaderView = findViewById(R.id.sponsored_header_multi);
    }
}
