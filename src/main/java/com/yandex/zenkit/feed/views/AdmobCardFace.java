/*
 * Renders a native AdMob ad, either an app-install ad or a content ad, inside a card face. bind
 * picks a holder for the ad's type, shows it through the matching layout parent, and stores it in
 * holder, which buildConfig and unbind then use. buildConfig therefore needs an earlier bind that
 * set a holder. The card type string decides both how much of the holder goes into the face config
 * and which color set is read from the ad's extras.
 */
package com.yandex.zenkit.feed.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.sysabex.bip.R;

import zen.AdHolder;
import zen.AdItem;
import zen.BaseAdHolder;
import zen.CardColors;
import zen.CardFace;
import zen.ContentAdHolder;
import zen.FaceConfig;
import zen.FaceConfigBuilder;
import zen.InstallAdHolder;

public class AdmobCardFace extends CardFace {
    private AdHolder holder;

    public AdmobCardFace(Context context) {
        super(context);
    }

    public AdmobCardFace(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdmobCardFace(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override // zen.CardFace
    public final FaceConfig buildConfig() {
        // The icon, title, background, button and root views are read through BaseAdHolder, so the
        // holder from bind must be set here.
        BaseAdHolder adHolder = (BaseAdHolder) this.holder;
        FaceConfig config;
        // A "multi" card passes only the icon; every other card type also passes this view, the
        // title, background, button, and the gradient and sponsored header found under the
        // holder's root.
        if ("multi".equals(this.cardType)) {
            FaceConfigBuilder builder = new FaceConfigBuilder();
            builder.icon = adHolder.icon;
            config = builder.build();
        } else {
            FaceConfigBuilder builder = new FaceConfigBuilder();
            builder.cardView = this;
            builder.icon = adHolder.icon;
            builder.title = adHolder.title;
            builder.background = adHolder.background;
            builder.button = adHolder.button;
            builder.gradient = (ImageView) adHolder.root.findViewById(R.id.card_photo_gradient);
            builder.sponsoredHeader = (TextView) adHolder.root.findViewById(R.id.sponsored_header);
            config = builder.build();
        }
        return config;
    }

    @Override // zen.CardFace
    public final CardColors getColors(AdItem block) {
        // Icon colors are used for a "small" install ad or any "multi" card, and cover colors
        // otherwise; for example, a "small" content ad reads "COVER_CARD_COLORS".
        return "small".equals(this.cardType) && (block.getAd() instanceof NativeAppInstallAd)
                ? (CardColors) block.getExtras().getSerializable("ICON_CARD_COLORS")
                : (CardColors) (("multi".equals(this.cardType)
                ? block.getExtras().getSerializable("ICON_CARD_COLORS")
                : block.getExtras().getSerializable("COVER_CARD_COLORS")));
    }

    @Override // zen.CardFace
    public final void unbind() {
        if (this.holder != null) {
            this.holder.release();
            this.holder = null;
        }
    }

    @Override // zen.CardFace
    public final void bind(AdItem block) {
        if (block != null) {
            View install = findViewById(R.id.admob_install_parent);
            View content = findViewById(R.id.admob_content_parent);
            // Both parents start hidden so a reused face does not keep showing the layout of the
            // previous ad type.
            install.setVisibility(View.GONE);
            content.setVisibility(View.GONE);
            Object ad = block.getAd();
            // Install ads use the install parent and content ads use the content parent; any other
            // ad type leaves holder null and returns before markShown.
            if (ad instanceof NativeAppInstallAd) {
                this.holder = new InstallAdHolder(this, (NativeAppInstallAd) ad, (NativeAppInstallAdView) install);
            } else if (!(ad instanceof NativeContentAd)) {
                this.holder = null;
                return;
            } else {
                this.holder = new ContentAdHolder(this, (NativeContentAd) ad, (NativeContentAdView) content);
            }
            this.holder.bind(block);
            // The callback receives the bound views only while the face is expanded.
            if (this.expanded && this.callback != null) {
                BaseAdHolder holder2 = (BaseAdHolder) this.holder;
                this.callback.onAdBound(holder2.icon, holder2.background, holder2.button, holder2.title);
            }
            block.markShown();
        }
    }
}
